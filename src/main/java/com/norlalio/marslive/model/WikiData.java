/*
 * Pairs a search word with the HTML text stored for it. Firebase skips any extra stored properties
 * when it reads one of these, and the no-argument constructor leaves both fields null.
 */
package com.norlalio.marslive.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class WikiData {


   public String searchword;
   public String wikihtml;

    public WikiData(String searchword, String wikihtml)
    {
        this.searchword = searchword;
        this.wikihtml = wikihtml;
    }
    public WikiData(){

    }

    public String getSearchword() {
        return searchword;
    }

    public String getWikihtml() {
        return wikihtml;
    }

}
