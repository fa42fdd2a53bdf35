package emtg.viewmodel;


import java.util.ArrayList;

import lombok.Generated;

public final class WhiteListViewModel {
    public ArrayList whiteListInfos;

    public static final class WhiteListInfo {
        public String url, type;

        @Generated
        public WhiteListInfo() {}

        @Override
        @Generated
        public final String toString() {
            return new StringBuilder("EmtgWhiteListViewModel.WhiteListInfo(mUrl=").append(url)
                    .append(", mType=").append(type).append(")").toString();
        }

        public WhiteListInfo(int i) {}
    }
}
