// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

/** Texts AgentWeb shows; only the download prompt's are kept. */
public class DefaultMsgConfig {

    private final DownLoadMsgConfig downLoadMsgConfig = new DownLoadMsgConfig();

    public DownLoadMsgConfig getDownLoadMsgConfig() {
        return downLoadMsgConfig;
    }

    public static final class DownLoadMsgConfig {
        private String title = "提示";
        private String message = "是否下载文件 %s ?";
        private String download = "下载";
        private String cancel = "取消";

        /** The label of the prompt's button that declines the download. */
        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        String getCancel() {
            return cancel;
        }

        String getTitle() {
            return title;
        }

        String getMessage() {
            return message;
        }

        String getDownload() {
            return download;
        }
    }
}
