/*
 * Holds one search string plus an id, and names its text field through the STRSEARCH constant.
 */
package cn.hi321.musicdownloader.bean;

public class SearchKeyWord {
    int id;

    /**
     * Matches the name of the strSearch field exactly.
     */
    public static String STRSEARCH = "strSearch";

    String strSearch;

    public SearchKeyWord() {

    }

    public SearchKeyWord(String strSearch) {
        this.strSearch = strSearch;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrSearch() {
        return strSearch;
    }

    public void setStrSearch(String strSearch) {
        this.strSearch = strSearch;
    }
}
