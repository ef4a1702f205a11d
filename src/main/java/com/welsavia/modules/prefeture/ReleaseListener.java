package com.welsavia.modules.prefeture;

public interface ReleaseListener {
   void adjustStatusBarHeight();

   /**
    * The meaning of content and type is left to the implementer.
    */
   void onPublish(String content, String type);
}
