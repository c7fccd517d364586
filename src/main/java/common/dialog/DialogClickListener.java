package common.dialog;

import android.app.Dialog;

/**
 * A choice of a DialogHelper dialog; it receives the dialog it was made in.
 */
public interface DialogClickListener {
    void onClick(Dialog dialog);
}
