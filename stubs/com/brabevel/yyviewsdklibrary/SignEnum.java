// Stand-in written for this project for the maker's view/dialog library (yyviewsdklibrary):
// names the release signature that YYSDK.isRightSign is asked about.
package com.brabevel.yyviewsdklibrary;

public enum SignEnum {
    hao
}
