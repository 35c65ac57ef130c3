// Stand-in written for this project for the outside library yypermissionlibrary:
// the listener that YYPerUtils calls with the outcome of a permission request.
package com.brabevel.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String message);
}
