// Stand-in for the ads SDK's ad request (no ad service is reached here).
package ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
