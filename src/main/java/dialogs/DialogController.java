package dialogs;

public class DialogController {
    /**
     * When true, a non-null owner makes the dialog observer call prepareDialog, which throws.
     */
    public boolean showsDialog;

    /** The dialog has no view to show here, so this never returns. */
    public void prepareDialog() {
        throw new IllegalStateException("the dialog has no view to show");
    }
}
