// Stand-in written for this project for the maker's view/dialog library (yyviewsdklibrary):
// the callback of a confirm dialog's "cancel" button.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
