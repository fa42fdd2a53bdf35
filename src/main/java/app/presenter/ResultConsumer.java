/*
 * A second kind-switched RxJava Consumer, used as the onNext or onError handler for several
 * presenters and fragments. It either turns API results into view models (photos into
 * PhotoListViewModel, the top feed into TopListViewModel) or updates a screen directly. Every path
 * that reaches a presenter view reads it at delivery time and skips the call when it is null. The
 * object m2 must match the kind: MoviePresenter for 0, PhotoPresenter for 1, TopPresenter for 2,
 * HomeFragment for 3 and CalendarFragment otherwise. Any other pairing makes accept throw a
 * ClassCastException.
 */
package app.presenter;

import app.links.AppLog;
import app.links.ErrorConverter;
import app.feed.CalendarFragment;
import app.feed.EventListAdapter;
import app.feed.HomeFragment;
import app.coroutines.ForegroundFlags;
import emtg.viewmodel.PhotoListViewModel;
import emtg.viewmodel.TopListViewModel;

import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.contract.MovieView;
import app.contract.PhotoView;
import app.contract.TopView;

import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.Images;

import schedule.ScheduleResult;

public final class ResultConsumer implements Consumer {
	// kind selects the callback: 0 movie fetch error, 1 photo list, 2 top response,
	// 3 refetch on the home fragment, otherwise calendar events loaded
	public final int kind;
	/**
	 * Callback target, whose type depends on kind as described in the overview.
	 */
	public final Object m2;

    public ResultConsumer(final Object m2, final int kind) {
        this.kind = kind;
        this.m2 = m2;
    }

    @Override
    public void accept(final Object o) {
        switch (kind) {
            case 0: {
                final Throwable throwable = (Throwable) o;
                final MoviePresenter presenter = (MoviePresenter) m2;
                presenter.getClass();
				// Logging happens before the view check, so a fetch error is recorded even after
				// detachView.
				AppLog.log("fetchData error " + AppLog.describe(throwable));
                final MovieView view = presenter.view;
                if (view != null) {
                    // The view receives the converted error rather than the raw throwable.
                    view.showError(ErrorConverter.convert(throwable));
                    presenter.view.getClass();
                }
                return;
            }
            case 1: {
                final List list = (List) o;
                final PhotoPresenter presenter = (PhotoPresenter) m2;
                presenter.getClass();
                // Only the first element decides the empty state. [] and [null, p] show empty,
                // while [p, null] builds a model with just p.
                if (list.isEmpty() || list.get(0) == null) {
                    final PhotoView view = presenter.view;
                    if (view != null) {
                        view.showEmpty();
                    }
                } else {
                    // Builds one PhotoInfo per non-null response, in list order. Null entries
                    // after the first are dropped without any trace in the model.
                    final PhotoListViewModel photoListViewModel2 = new PhotoListViewModel();
                    photoListViewModel2.photoInfos = new ArrayList<>();
                    if (!list.isEmpty()) {
                        for (EmtgPhotoResponse response : (List<EmtgPhotoResponse>) list) {
                            if (response != null) {
                                // Relative images need a thumbnail that parses to a URL with both
                                // scheme and host; images with their own host are always kept.
                                final String thumbnail = response.getThumbnail();
                                // A fresh list is created for each response, so
                                // response.getImages() itself is never modified. Absolute images
                                // are added as the same objects, and relative ones as new Images.
                                ArrayList<Images> copiedList = new ArrayList<>();
                                // Stays null when the thumbnail is null or lacks a scheme or a
                                // host. In that case every relative image of this response is left
                                // out.
                                String thumbUrl = null;
                                if (thumbnail != null) {
                                    final Uri thumbUri = Uri.parse(thumbnail);
                                    // only when the thumbnail is an absolute URL
                                    if (!TextUtils.isEmpty(thumbUri.getHost()) && !TextUtils.isEmpty(thumbUri.getScheme())) {
                                        thumbUrl = thumbUri.getScheme().concat("://") + thumbUri.getHost();
                                    }
                                }
                                final List<Images> images = response.getImages();
                                if (images != null) {
                                    for (final Images images2 : images) {
                                        // An image counts as relative when its parsed host is
                                        // empty, e.g. "/img/1.jpg".
                                        if (TextUtils.isEmpty(Uri.parse(images2.getImage()).getHost())) {
                                            // relative image: prefix the thumbnail's scheme and host,
                                            // or leave it out without an absolute thumbnail
                                            if (thumbUrl != null) {
                                                final String imageUrl = thumbUrl + images2.getImage();
                                                final String imageTitle = images2.getTitle();
                                                copiedList.add(new Images(imageUrl, imageTitle));
                                            }
                                        } else {
                                            // An absolute image keeps its original object and
                                            // host, whether or not the thumbnail is absolute.
                                            copiedList.add(images2);
                                        }
                                    }
                                }

                                final String index = ForegroundFlags.asString(response.getIndex());
                                final String categoryName = ForegroundFlags.asString(response.getCategoryName());
                                final String title = ForegroundFlags.asString(response.getTitle());
                                final String subTitle = ForegroundFlags.asString(response.getSubTitle());
                                final String body = ForegroundFlags.asString(response.getBody());
                                final String startTime = ForegroundFlags.asString(response.getStartTime());
                                final String detailUrl = ForegroundFlags.asString(response.getDetailUrl());
                                // loggedIn is the one field converted to a boolean here. MovieInfo
                                // keeps the same field as a string.
                                final boolean loggedIn = ForegroundFlags.asBoolean(response.getLoggedIn());
                                final PhotoListViewModel.PhotoInfo photoInfo = new PhotoListViewModel.PhotoInfo();
                                photoInfo.index = index;
                                photoInfo.categoryName = categoryName;
                                photoInfo.title = title;
                                photoInfo.subTitle = subTitle;
                                photoInfo.body = body;
                                photoInfo.startTime = startTime;
                                photoInfo.detailUrl = detailUrl;
                                // Receives the filtered and rewritten list, not
                                // response.getImages(). It is empty when images is null, or when
                                // every image was relative and no absolute thumbnail existed.
                                photoInfo.images = copiedList;
                                photoInfo.loggedIn = loggedIn;
                                // The thumbnail is set from the raw response value, not from the
                                // scheme-and-host prefix built above.
                                photoInfo.setThumbnail(ForegroundFlags.asString(response.getThumbnail()));
                                photoListViewModel2.photoInfos.add(photoInfo);
                            }
                        }
                    }
                    final PhotoView view = presenter.view;
                    if (view != null) {
                        view.showPhotos(photoListViewModel2);
                    }
                }
                return;
            }
            case 2: {
                final EmtgTopResponse topResponse = (EmtgTopResponse)o;
                final TopPresenter presenter2 = (TopPresenter)m2;
                // A null top response shows the empty state. The view model is built only for a
                // non-null response.
                if (topResponse == null) {
                    final TopView view = presenter2.view;
                    if (view != null) {
                        view.showEmpty();
                    }
                }
                else {
                    presenter2.getClass();
                    final TopListViewModel topListViewModel = new TopListViewModel();
                    final List<EmtgTopResponse.TopResponse> topResponse2 = topResponse.getTopResponse();
                    final List<EmtgTopResponse.FleetResponse> fleetResponse = topResponse.getFleetResponse();
                    final EmtgTopResponse.LoginInfoResponse loginInfoResponse = topResponse.getLoginInfoResponse();
                    // Both lists start empty and the login info starts null, so showTops always
                    // gets non-null lists even when the response lacks them.
                    topListViewModel.topInfos = new ArrayList<>();
                    topListViewModel.fleetInfos = new ArrayList<>();
                    topListViewModel.topLoginInfo = null;
                    // Every slot of the top list yields exactly one TopInfo, so topInfos has the
                    // same length and order as the response list.
                    if (topResponse2 != null) {
                        for (final EmtgTopResponse.TopResponse topResponse3 : topResponse2) {
                            if (topResponse3 != null) {
                                final TopListViewModel.TopInfo topInfo = TopListViewModel.toTopInfo(topResponse3);
                                topListViewModel.topInfos.add(topInfo);
                            }
                            else {
                                // A null entry is replaced by a placeholder TopResponse made of
                                // empty strings, "0" values, a null field and zero floats. This
                                // keeps its position in the list.
                                final TopListViewModel.TopInfo topInfo2 = TopListViewModel.toTopInfo(new EmtgTopResponse.TopResponse("", "", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", null, "", 0.0f, 0.0f));
                                topListViewModel.topInfos.add(topInfo2);
                            }
                        }
                    }
                    if (fleetResponse != null) {
                        for (final EmtgTopResponse.FleetResponse fleetResponse2 : fleetResponse) {
                            // Null fleet entries are dropped, unlike null top entries, so
                            // fleetInfos can be shorter than the response's fleet list.
                            if (fleetResponse2 != null) {
                                final String writerImage = fleetResponse2.getWriterImage();
                                final String orEmpty = ForegroundFlags.asString(fleetResponse2.getWriterId());
                                final String orEmpty2 = ForegroundFlags.asString(fleetResponse2.getWriterName());
                                final String orEmpty3 = ForegroundFlags.asString(fleetResponse2.getWriterImage());
                                final String orEmpty4 = ForegroundFlags.asString(fleetResponse2.getDetailUrl());
                                // FleetInfo is built with 0 and then filled field by field. The
                                // writer image feeds both writerImage and the thumbnail.
                                final TopListViewModel.FleetInfo fleetInfo = new TopListViewModel.FleetInfo(0);
                                fleetInfo.writerId = orEmpty;
                                fleetInfo.writerName = orEmpty2;
                                fleetInfo.writerImage = orEmpty3;
                                fleetInfo.detailUrl = orEmpty4;
                                fleetInfo.setThumbnail(ForegroundFlags.asString(writerImage));
                                topListViewModel.fleetInfos.add(fleetInfo);
                            }
                        }
                    }
                    if (loginInfoResponse != null) {
                        // Arguments are passed in the order appLoggedIn, loggedIn, plusMemberId,
                        // tid, nickname.
                        topListViewModel.topLoginInfo = new TopListViewModel.TopLoginInfo(loginInfoResponse.getAppLoggedIn(), loginInfoResponse.getLoggedIn(), loginInfoResponse.getPlusMemberId(), loginInfoResponse.getTid(), loginInfoResponse.getNickname());
                    }
                    else {
                        // Without login info, the model gets "0" for both logged-in flags and "NA"
                        // for the member id, tid and nickname.
                        topListViewModel.topLoginInfo = new TopListViewModel.TopLoginInfo("0", "0", "NA", "NA", "NA");
                    }
                    // The view is read after the whole model is built. A view detached in the
                    // meantime receives nothing.
                    final TopView view2 = presenter2.view;
                    if (view2 != null) {
                        view2.showTops(topListViewModel);
                    }
                }
                return;
            }
            case 3: {
                // Any schedule result reloads the home top feed with page "". That request sends
                // no page parameter, and its response lands in the first-view cache through
                // DispatchConsumer kind 3.
                final ScheduleResult result = (ScheduleResult) o;
                ((HomeFragment) m2).presenter.fetchTop("");
                return;
            }
            default: {
                // Calendar events loaded. A null list keeps the adapter's previous myEvents, but
                // the adapter is still rebuilt and refreshed.
                List events = (List) o;
                final CalendarFragment fragment = (CalendarFragment) m2;
                final EventListAdapter adapter = fragment.adapter3;
                if (events != null) {
                    adapter.myEvents = events;
                }
                // Items are rebuilt from myEvents before notifyDataSetChanged, so the refresh
                // draws the new events rather than the old ones.
                adapter.rebuildItems(false);
                adapter.notifyDataSetChanged();
                return;
            }
        }

    }
}
