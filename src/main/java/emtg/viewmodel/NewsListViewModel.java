/*
 * Builds the news list from server news responses. fromNewsResponses skips null entries and those
 * failing their isValid check, and copies the remaining fields through ForegroundFlags.asString
 * into NewsInfo objects. It sets item type 3 on each and derives a day-of-month number from the
 * event start time, keeping the responses' order.
 */
package emtg.viewmodel;

import app.coroutines.ForegroundFlags;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;

/** ViewModel for the news list   */
public final class NewsListViewModel {

    /**
     * The returned model always has a non-null list, empty when responses is null or empty, so
     * callers can iterate without a null check.
     */
    public static NewsListViewModel fromNewsResponses(List<EmtgNewsResponse> responses) {
        final NewsListViewModel newsListViewModel = new NewsListViewModel();
        newsListViewModel.newsInfos = new ArrayList<>();
        if (responses != null && !responses.isEmpty()) {
            for (EmtgNewsResponse response : responses) {
                if (response != null) {
                    if (response.isValid()) {
                        final String index = ForegroundFlags.asString(response.getIndex());
                        final String categoryName = ForegroundFlags.asString(response.getCategoryName());
                        final String title = ForegroundFlags.asString(response.getTitle());
                        final String body = ForegroundFlags.asString(response.getBody());
                        final String startTime = ForegroundFlags.asString(response.getStartTime());
                        final String endTime = ForegroundFlags.asString(response.getEndTime());
                        final String eventStartTime = ForegroundFlags.asString(response.getEventStartTime());
                        final String eventEndTime = ForegroundFlags.asString(response.getEventEndTime());
                        final String place = ForegroundFlags.asString(response.getPlace());
                        final String detailUrl = ForegroundFlags.asString(response.getDetailUrl());
                        final NewsInfo newsInfo = new NewsInfo();
                        newsInfo.index = index;
                        newsInfo.categoryName = categoryName;
                        newsInfo.title = title;
                        newsInfo.body = body;
                        newsInfo.startTime = startTime;
                        newsInfo.endTime = endTime;
                        newsInfo.eventStartTime = eventStartTime;
                        newsInfo.eventEndTime = eventEndTime;
                        newsInfo.place = place;
                        newsInfo.detailUrl = detailUrl;
                        newsInfo.setThumbnail(ForegroundFlags.asString(response.getThumbnail()));
                        newsInfo.setItemType(3);
                        // Day of month taken from the event start time; -1 when it can't be read
                        int d = -1;
                        try {
                            // substring(8, 10) reads the characters at indices 8 and 9, the dd of
                            // a yyyy-MM-dd prefix, so a dd of 07 gives 7; a null value, one
                            // shorter than ten characters, or non-digits there throws and leaves
                            // -1.
                            d = Integer.parseInt(eventStartTime.substring(8, 10));
                        } catch (Throwable th) {
                        }
                        newsInfo.setDay(d);
                        newsListViewModel.newsInfos.add(newsInfo);
                    }
                }
            }
        }
        return newsListViewModel;
    }

    /**
     * Assigned only by fromNewsResponses; a model made with the plain constructor has it null.
     */
    public ArrayList<NewsInfo> newsInfos;

    @Override
    public final String toString() {
        return "EmtgNewsListViewModel(mNewsInfoArray=" + newsInfos + ")";
    }
}
