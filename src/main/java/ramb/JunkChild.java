/*
 * Pairs a fixed junk file with a pick flag that the list flips through setChecked; getType reads
 * through to the file, so the file must not be null.
 */
package ramb;

/**
 * A row of a junk group: the junk file and whether it is picked for cleaning.
 */
public class JunkChild {
    private final JunkFile file;
    private boolean checked;

    public JunkChild(JunkFile file, boolean checked) {
        this.file = file;
        this.checked = checked;
    }

    public JunkFile getFile() {
        return file;
    }

    public int getType() {
        return file.getType();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
