// Stand-in written for this project for the maker's view/dialog library (yyviewsdklibrary):
// the callback of a list dialog; reports the chosen row and its text.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
