/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad;

/** An ad request; the stand-in serves one ad per placement and sizes nothing, so only the placement id is kept. */
public class MsAdSlot {
    private String pid;

    public String getPid() { return pid; }

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) { slot.pid = pid; return this; }

        public Builder setFetchCount(int count) { return this; }

        public Builder setIsHideSkipBtn(boolean hide) { return this; }

        public Builder setWidth(int width) { return this; }

        public Builder setHeight(int height) { return this; }

        public Builder setIsClickToClose(boolean close) { return this; }

        public MsAdSlot build() { return slot; }
    }
}
