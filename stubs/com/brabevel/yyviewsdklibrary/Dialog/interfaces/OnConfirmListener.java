// Stand-in written for this project for the maker's view/dialog library (yyviewsdklibrary):
// the callback of a confirm dialog's "sure" button.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
