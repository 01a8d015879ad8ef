// Stand-in for the ads SDK's load error.
package k2;

public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
