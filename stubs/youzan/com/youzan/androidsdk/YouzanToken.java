// Stand-in for the Youzan shop SDK (not served): a shop sign-in token.
package com.youzan.androidsdk;

public class YouzanToken {
}
