package models;

import java.io.Serializable;

/** One row of the remote table, as a page of the check list shows it. */
public class RemoteItem2 implements Serializable {
    /**
     * All values are kept as text from the table. frequency is parsed on use, and main_frame holds
     * a pulse list such as "[ 1, 2 ]".
     */
    public final String brand, fragment, frequency, main_frame, button_fragment;

    public RemoteItem2(String brand, String fragment, String frequency, String main_frame, String button_fragment) {
        this.brand = brand;
        this.fragment = fragment;
        this.frequency = frequency;
        this.main_frame = main_frame;
        this.button_fragment = button_fragment;
    }
}
