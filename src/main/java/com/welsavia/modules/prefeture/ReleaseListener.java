package com.welsavia.modules.prefeture;

public interface ReleaseListener {
   void releaseInput();

   /**
    * The meaning of content and type is left to the implementer.
    */
   void onPublish(String content, String type);

   /**
    * BaseActivity calls this when a tap outside the input hides the keyboard. The implementers'
    * releaseInput is that release step (reset the reply target and input, drop focus).
    */
   default void onKeyboardHidden() {
      releaseInput();
   }
}
