/*
 * Serves as one RxJava callback whose type picks the handler, casting obj to the owner that
 * handler expects and o to the emitted value. Type 0 handles a blog category failure, 1 a member
 * list, 2 a menu subscribe log, 3 a version, 4 a white list and 5 an FCM token error; any other
 * type is calendar events. Pairing a type with the wrong owner class throws ClassCastException.
 * View updates are skipped when the presenter has no view.
 */
package app.presenter;

import timber.log.Timber;
import app.contract.MemberListView;
import app.contract.VersionView;
import app.contract.WhiteListView;

import app.coroutines.ForegroundFlags;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMemberResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

import app.links.AppLog;

import emtg.viewmodel.MemberMapper;

import emtg.viewmodel.VersionViewModel;

import emtg.viewmodel.WhiteListViewModel;

import app.feed.CalendarFragment;

public final class ApiResultConsumer implements Consumer<Object> {
    public final int type;
    public final Object obj;

    public ApiResultConsumer(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void accept(Object o) {
        Object obj = this.obj;
        switch (this.type) {
            case 0: {
                Throwable throwable = (Throwable) o;
                BlogListPresenter presenter = (BlogListPresenter) obj;
                AppLog.println(6, "fetchSubCategory failed. ", AppLog.describe(throwable));
                // Hands null to disposable in place of a result, so its listener is still called
                // when the category fetch fails.
                presenter.disposable.deliver(null);
                return;
            }
            case 1: {
                WhiteListPresenter2 presenter2 = (WhiteListPresenter2) obj;
                final MemberMapper membersConverter = new MemberMapper();
                // items starts empty, so a null or empty member list still reaches the view as an
                // empty list.
                membersConverter.items = new ArrayList();

                final List<EmtgMemberResponse> emtgMembers = (List<EmtgMemberResponse>) o;

                if (emtgMembers != null && !emtgMembers.isEmpty()) {
                    for (EmtgMemberResponse m : emtgMembers) {

                        final MemberMapper.MemberInfo memberInfo;
                        if (m != null) {
                            memberInfo = MemberMapper.toMemberInfo(m);

                        } else {
                            // A null member becomes a placeholder of empty strings, with "0" in
                            // the third and fourth arguments and null in the fourteenth. The list
                            // therefore keeps one entry per input element: [m1, null, m2] yields
                            // three items.
                            EmtgMemberResponse response = new EmtgMemberResponse("", "", "0", "0", "", "", "", "",
                                    "", "", "", "", "", null, "");
                            memberInfo = MemberMapper.toMemberInfo(response);
                        }
                        membersConverter.items.add(memberInfo);
                    }
                }
                MemberListView view = presenter2.view;
                if (view != null) {
                    view.showMembers(membersConverter);
                }
                return;
            }
            case 2: {
                // Only logs through Timber; the received value is ignored.
                Object[] args = {"fetchMenu onSubscribe()"};
                Timber.d("p", args);
                return;
            }
            case 3: {
                VersionResponse response = (VersionResponse) o;
                VersionPresenter presenter = (VersionPresenter) obj;
                response.toString();
                // Same conversion as PresenterResultConsumer type 0, which sends the model to a
                // MainNavigator instead of a VersionView.
                VersionViewModel versionViewModel = VersionViewModel.from(response);
                VersionView view = presenter.view;
                if (view != null) {
                    view.showVersion(versionViewModel);
                }
                return;
            }
            case 4: {
                EmtgWhiteListResponse response = (EmtgWhiteListResponse) o;
                WhiteListPresenter presenter = (WhiteListPresenter) obj;
                Object[] args = {"fetchWhiteList onNext()"};
                Timber.d("B", args);
                WhiteListViewModel whiteList = new WhiteListViewModel();
                // A null response still reaches the view, with whiteListInfos left unassigned. For
                // a non-null one, getApp(), getWhiteList() and getItems() must all return
                // non-null, or the loop throws NullPointerException.
                if (response != null) {
                    whiteList.whiteListInfos = new ArrayList<>();
                    for (EmtgWhiteListResponse.App.WhiteList.Item entry : response.getApp().getWhiteList().getItems()) {
                        String url = ForegroundFlags.asString(entry.getUrl());
                        String entryType = ForegroundFlags.asString(entry.getType());
                        WhiteListViewModel.WhiteListInfo item = new WhiteListViewModel.WhiteListInfo();
                        item.url = url;
                        item.type = entryType;
                        whiteList.whiteListInfos.add(item);
                    }
                }
                WhiteListView view = presenter.view;
                if (view != null) {
                    view.showWhiteList(whiteList);
                }
                return;
            }
            case 5: {
                // Here obj is an EmtgRepository rather than a presenter, and o is the error from
                // the token update.
                String message = "updated fcm device token, onError,, err=" + ((Throwable) o).toString();
                Object[] args = new Object[0];
                Timber.e(message, args);
                ((EmtgRepository) obj).clearFcmDeviceToken();
                return;
            }
            // Every type outside 0 to 5 lands here, so obj must be a CalendarFragment and o a Map.
            // Calls from this path always pass null as the second argument of onEventsLoaded.
            default:
                ((CalendarFragment) obj).onEventsLoaded((Map) o, null);
                return;
        }
    }
}
