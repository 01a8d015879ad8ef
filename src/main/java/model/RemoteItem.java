package model;

import java.io.Serializable;

/** The model that the full remote opens; its title is the rows' fragment. */
public class RemoteItem implements Serializable {
    /**
     * The model name, for example "CS-A12", that the full remote shows and looks up.
     */
    public final String title;

    public RemoteItem(String title) {
        this.title = title;
    }
}
