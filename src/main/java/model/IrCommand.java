package model;

/** One IR code: its button name, icon (0 for none), carrier frequency and pulse pattern. */
public class IrCommand {
    public String name;
    public int icon;
    public int frequency;
    public int[] pattern;

    /**
     * The no-argument form. Its fields are set afterwards.
     */
    public IrCommand() {
    }

    public IrCommand(String name, int icon, int frequency, int[] pattern) {
        this.name = name;
        this.icon = icon;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
