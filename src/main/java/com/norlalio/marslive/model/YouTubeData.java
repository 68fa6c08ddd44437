/*
 * Holds one video's details together with the search word it belongs to. Firebase skips any extra
 * stored properties when it reads one of these. The no-argument constructor leaves every field
 * null.
 */
package com.norlalio.marslive.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class YouTubeData {


   public String searchword ;
    public String videoid ;
    public String videothumbnail ;
    public String videochannel ;
    public String videotitle ;

    /**
     * The parameter order is searchword, videoid, videotitle, videochannel and then
     * videothumbnail, which differs from the field order. Callers passing arguments by position
     * must follow this order, or the title, channel and thumbnail end up in the wrong fields.
     */
    public YouTubeData(String searchword, String videoid, String videotitle, String videochannel, String videothumbnail)
    {
        this.searchword = searchword;
        this.videoid = videoid;
        this.videochannel = videochannel;
        this.videotitle = videotitle;
        this.videothumbnail = videothumbnail;
    }

    public YouTubeData(){

    }

    public String getSearchword() {
        return searchword;
    }
    public String getVideoid() {
        return videoid;
    }
    public String getVideotitle() {
        return videotitle;
    }
    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }
    public String getVideochannel() {
        return videochannel;
    }
    public void setVideochannel(String videochannel) {
        this.videochannel = videochannel;
    }

    public void setVideothumbnail(String videothumbnail) {
        this.videothumbnail = videothumbnail;
    }

}
