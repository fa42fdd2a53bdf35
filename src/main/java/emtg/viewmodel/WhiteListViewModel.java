package emtg.viewmodel;

import androidx.camera.camera2.internal.I_2;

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
            return I_2.b(new StringBuilder("EmtgWhiteListViewModel.WhiteListInfo(mUrl=").append(url)
                    .append(", mType="), type, ")");
        }

        public WhiteListInfo(int i) {}
    }
}
