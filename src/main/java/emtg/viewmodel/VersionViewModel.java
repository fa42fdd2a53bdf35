package emtg.viewmodel;

import app.coroutines.ForegroundFlags;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

import lombok.Generated;

import app.text.Strings;

@lombok.AllArgsConstructor
public final class VersionViewModel {
    public final boolean shouldNeedsForceUpdate;
    public final boolean shouldNoticeNewVersion;
    public final boolean latestVersion;
    public final boolean maintenanceMode;

    public static VersionViewModel from(VersionResponse versionResponse) {

        final var status = ForegroundFlags.asString(versionResponse.getAppVersion().getStatus());
        if ("2".equals(status)) {
            return new VersionViewModel(true, false, false, false);
        } else if ("1".equals(status)) {
            return new VersionViewModel(false, true, false, false);
        } else if ("-1".equals(status)) {
            return new VersionViewModel(false, false, false, true);
        } else {
            return new VersionViewModel(false, false, true, false);
        }
    }

    @Override
    @Generated
    public final String toString() {
        return Strings.withBoolean(new StringBuilder("VersionViewModel(mShouldNeedsForceUpdate=")
                .append(shouldNeedsForceUpdate).append(", mShouldNoticeNewVersion=").append(shouldNoticeNewVersion)
                .append(", mLatestVersion=").append(latestVersion).append(", mMaintenanceMode="), maintenanceMode,
                ")");
    }
}
