// Stand-in for the Baidu search SDK (not served): keyword suggestions.
package com.baidu.mapapi.search.sug;

public class SuggestionResult {

    public static class SuggestionInfo {
    }
}
