/*
 * Runs a store list panel whose rows show album songs with their download state, and lets the user
 * play, download, multi-select or buy them. Subclasses build the rows; itemViews maps song ids to
 * row views, and this class only reads it to move spinners, progress bars and selection tints.
 * attachListLayout must run first: it stores the container, builds the views and registers the
 * panel as the downloader's listener. onHide clears that listener, and onPause registers it again
 * when playMovie cancelled a download. New downloads and auto-download starts run through a 500 ms
 * Handler delay after the current item is cancelled.
 */
package kr.co.sysavan.mouk1.en_base.store;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

import kr.co.sysavan.halib.SSImgProgressBar;
import kr.co.sysavan.halib.TintStateImageView;
import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.AppSettings;
import kr.co.sysavan.mouk1.en_base.DataControll.Album;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.MoviePlayTools.MoviePlaylist;
import kr.co.sysavan.mouk1.en_base.MoviePlayTools.MovieView;
import kr.co.sysavan.mouk1.en_base.Moviemenu;
import kr.co.sysavan.mouk1.en_base.ResourceIds;
import kr.co.sysavan.mouk1.en_base.download.AlbumDownloader;
import kr.co.sysavan.sspatcher.Analytics;
import kr.co.sysavan.sspatcher.NetworkMonitor;
import kr.co.sysavan.sspatcher.PatcherConfig;
import kr.co.sysavan.ssiap.IapHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StoreItemListBase extends MenuPanel implements AlbumDownloader.StatusListener {

    /**
     * Set by attachListLayout before initViews runs, so subclasses can build rows into it.
     */
    public LinearLayout listContainer = null;

    /**
     * Row views keyed by song id. hideSpinner, refreshItemState and refreshAllItems use it without
     * a null check, so it must be assigned before they run; onStatus tolerates null.
     */
    Hashtable<Integer, View> itemViews = null;
    /**
     * Toggled by onItemClick in selection mode and handed to MoviePlaylist.prepare by playMovie.
     */
    HashSet<Integer> selectedIds = new HashSet<Integer>(); //선택모드에서 선택한 컨텐츠 아이디들

    /**
     * -1 means no row is active; hideSpinner(-1) finds no row and does nothing.
     */
    int activeItemId = -1; //스피너를 표시 중인 아이템 아이디
    boolean selectionMode = false;
    View placeholderView = null;
    /**
     * Set when playMovie cancels a running download; onPause then re-registers the listener and
     * clears the flag, and attachListLayout resets it.
     */
    boolean pendingRefresh = false;

    public StoreItemListBase(Application app, RelativeLayout frameRoot, Moviemenu menu) {
        super(app, frameRoot, menu);
    }

    /**
     * Stops any running download and hides its spinner before the player opens. onItemClick passes
     * a song id here.
     */
    void playMovie(int packageItemIndex) {
        Album.Song s = AlbumDownloader.getInstance().getCurrentItem();
        if (s != null) {
            AlbumDownloader.getInstance().cancel(s);
            hideSpinner(s.id);
            pendingRefresh = true;
        }

        // The player activity starts only when prepare returns true; CLEAR_TOP brings an existing
        // MovieView in the task to the front instead of stacking another.
        if (MoviePlaylist.getInstance().prepare(packageItemIndex, selectedIds)) {
            Intent intent = new Intent(getActivity(), MovieView.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
        }
    }

    abstract void setupItemViews(LayoutInflater inflater, RelativeLayout root, ArrayList<Album.AlbumItem> albumItems);

    void updateDownloadState(View itemView, Album.Song song) {
        RelativeLayout rl_download = (RelativeLayout) itemView.findViewById(ResourceIds.Id.rl_download);
        // Writes the fresh DataManager answer back into the song, so later taps in onItemClick see
        // the current state.
        song.downloaded = DataManager.getInstance().isSongEnabled(song);
        if (song.downloaded) {
            rl_download.setVisibility(View.GONE);
        } else {
            rl_download.setVisibility(View.VISIBLE);
            SSImgProgressBar pb_download = (SSImgProgressBar) rl_download.findViewById(ResourceIds.Id.pb_download);
            updateProgress(pb_download, song);
        }
    }

    /**
     * Shows a yes/no confirm. Both answers log an analytics event; only yes goes on to
     * purchaseItem.
     */
    public void showFreeItemDialog(View v, final Album.AlbumItem item) {
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    JSONObject jso = new JSONObject();
                    jso.put("event", "free_btn_ok");
                    jso.put("item_name", item.bookId);
                    jso.put("time", Analytics.getTime());
                    // A JSON failure is swallowed, so the purchase still proceeds without the
                    // event.
                    Analytics.getInstance().logEvent(jso.toString());
                } catch (JSONException e) {

                }

                purchaseItem(item);
            }
        };

        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    JSONObject jso = new JSONObject();
                    jso.put("event", "free_btn_cancel");
                    jso.put("item_name", item.bookId);
                    jso.put("time", Analytics.getTime());
                    Analytics.getInstance().logEvent(jso.toString());
                } catch (JSONException e) {

                }

            }
        };
        String message = application.getString(ResourceIds.StringRes.store_buy_freeitem);
        String yesText = application.getString(ResourceIds.StringRes.yes);
        String noText = application.getString(ResourceIds.StringRes.no);

        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(yesText, yesListener).setNegativeButton(noText, noListener)
                .show();
        // show() does not block, so this runs right away, before the user answers.
        onListChanged();
    }

    public void attachListLayout(LinearLayout listContainer) {
        this.listContainer = listContainer;
        pendingRefresh = false;

        //리스트뷰에 여러 아이템들을 설정
        initViews();

        //다운로드 상태 리스너 세팅
        registerDownloadListener();
    }

    /**
     * Turns "<br>" into newlines and styles the text between "<s>" and "</s>" as smaller, grey and
     * struck through. For "Was <s>$10</s> now", the start tag is at 4 and the end tag at 10,
     * giving span [4, 7), which covers "$10" in "Was $10 now". Every tag is stripped, but only the
     * first pair gets a span.
     */
    public void setStrikethroughText(TextView textView, String text) {
        if (textView == null)
            return;
        Hashtable<Integer, Point> spanInfoHash = new Hashtable<>();
        ArrayList<SpanRange> spanRanges = new ArrayList<>();
        // Key 1 selects the strikethrough styling in the switch below.
        spanRanges.add(new SpanRange(1, "<s>", "</s>"));

        String rawText = text.replace("<br>", "\n"); // replace <br> to \n

        for (SpanRange range : spanRanges)
        {
            int index = rawText.indexOf(range.startTag);
            if (index >= 0) {
                int secondIndex = rawText.indexOf(range.endTag);
                if (secondIndex >= 0) {
                    rawText = rawText.replace(range.startTag, "").replace(range.endTag, "");
                    // Point holds (start, end). The end is shifted left by the start tag's length
                    // because removing that tag moves the end tag back.
                    spanInfoHash.put(range.key, new Point(index, secondIndex - range.startTag.length()));
                }
            }
        }

        SpannableStringBuilder span = new SpannableStringBuilder(rawText);

        for (Integer key : spanInfoHash.keySet()) {
            Point info = spanInfoHash.get(key);
            if (info == null)
                continue;
            switch (key) {

                case 1:
                    span.setSpan(new RelativeSizeSpan(0.85f), info.x, info.y, 0);
                    span.setSpan(new StrikethroughSpan(), info.x, info.y, 0);
                    span.setSpan(new ForegroundColorSpan(Color.rgb(134, 127, 127)), info.x, info.y, 0);
                    break;
            }
        }

        textView.setText(span);
    }

    /**
     * One tag pair; key picks which styling the switch in setStrikethroughText applies.
     */
    class SpanRange {
        public SpanRange(int key, String startTag, String endTag) {
            this.key = key;
            this.startTag = startTag;
            this.endTag = endTag;
        }

        int key;
        String startTag;
        String endTag;
    }

    void updateProgress(SSImgProgressBar bar, Album.Song song) {
        if (bar != null) {
            int max = bar.getMax();
            float total = song.content.size;

            // Float division keeps the fraction: max 100, size 2,000,000 and 500,000 bytes on disk
            // give 100 * 0.25 = 25.
            int progress = (int) (max * (PatcherConfig.getInstance().getDownloadedBytes(AppConfig.patcherPath, song.content.localPath) / total));
            bar.setProgress(progress);
        }
    }
    //======================================================================
    //================ItemHandlers
    //======================================================================

    void onItemClick(final Album.Song song) {
        // In selection mode a tap only toggles membership and repaints that row; nothing plays or
        // downloads.
        if (selectionMode) {
            // 선택모드일때 동작
            if (selectedIds.contains((song.id)))
                selectedIds.remove(song.id);
            else
                selectedIds.add(song.id);
            refreshItemState(song.id);
            return;
        }

        if (song.downloaded) {
            playMovie(song.id);
        } else {
            // Stays true for other network types and for 3G once allowed, so the download starts
            // below.
            Boolean canDownload = true;

            //비행기모드 처리 ->
            //3g는 3g confirm alert

            NetworkMonitor.NetworkType networkType = NetworkMonitor.getInstance().getNetworkType();
            switch (networkType) {
                case Airplane:
                case None:
                    canDownload = false;
                    AppInitializer.showToast(activity.getString(ResourceIds.StringRes.network_not_connected));
                    break;
                case ThreeG:
                    // Asks before downloading over 3G. Yes sets the global flag, so later 3G taps
                    // skip the prompt, and starts this download; no does nothing.
                    if (AppSettings.downloadAvailable3G == false) {
                        canDownload = false;
                        //alert창
                        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                AppSettings.downloadAvailable3G = true;
                                //무조건 다운로드
                                startDownload(song);
                            }
                        };
                        String message = activity.getString(ResourceIds.StringRes.threeg_download_alert);
                        String yesText = activity.getString(ResourceIds.StringRes.yes);
                        String noText = activity.getString(ResourceIds.StringRes.no);
                        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(yesText, yesListener).setNegativeButton(noText, null).show();
                    }
                    break;
                default:

                    break;
            }
            if (canDownload == true)
                startDownload(song);

        }
    }

    /**
     * Updates the row of the reporting song; songs without a row are ignored. Any exception is
     * swallowed, so a malformed row cannot break the downloader's callback.
     */
    @Override
    public void onStatus(Album.Song song, DownloadStatus status, final int percent) {
        try {
            if (song == null || itemViews == null)
                return;

            if(itemViews.containsKey(song.id) == true) {
                View itemView = itemViews.get(song.id);
                if (itemView == null)
                    return;

                // When a different song reports, the previous song's spinner is hidden before this
                // one becomes active.
                if(activeItemId != song.id) { //새로운 다운로드를 시작 할 때만 호출한다
                    hideSpinner(activeItemId);
                    activeItemId = song.id;
                }

                RelativeLayout rl_download = (RelativeLayout)itemView.findViewById(ResourceIds.Id.rl_download);
                final SSImgProgressBar pb_download = (SSImgProgressBar)rl_download.findViewById(ResourceIds.Id.pb_download);
                final ProgressBar pb_spin = (ProgressBar)rl_download.findViewById(ResourceIds.Id.pb_spin);
                switch (status) {
                    case Downloading:
                        // percent is applied as-is, unlike updateProgress, which scales by getMax.
                        pb_download.setProgress(percent);
                        pb_spin.setVisibility(View.VISIBLE);
                        break;
                    case DownloadOk:
                        rl_download.setVisibility(View.GONE);
                        break;
                    case DownloadButInvalid:
                        pb_download.setProgress(0);
                        pb_spin.setVisibility(View.INVISIBLE);
                        break;
                }

            }
        } catch(NullPointerException e) {

        } catch (Exception e) {

        }
    }

    abstract void onAlbumItemSelected(Album.AlbumItem item);

    /**
     * 스토어 아이템 한 줄을 리스트에 추가한다.
     */
    abstract void bindPurchaseItem(Album.AlbumItem item);

    /**
     * 앨범 아이템뷰 선언 및 초기화
     */
    abstract void initViews();

    /**
     * Does nothing if the song has no row; itemViews itself must not be null.
     */
    void hideSpinner(int songID) {
        View itemView = itemViews.get(songID);
        if (itemView != null)
        {
            RelativeLayout rl_download = (RelativeLayout)itemView.findViewById(ResourceIds.Id.rl_download);
            ProgressBar pb_spin = (ProgressBar)rl_download.findViewById(ResourceIds.Id.pb_spin);
            pb_spin.setVisibility(View.INVISIBLE);
        }
    }

    public void onPurchaseClick(View aview, final Album.AlbumItem item) {
        // Items covered by something already owned get a warning with only a yes button;
        // dismissing the dialog buys nothing.
        if(DataManager.getInstance().isCoveredByOwned(item)) {
            DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    buyItem(item);
                }
            };
            String message = application.getString(ResourceIds.StringRes.package_item_include_other_item_warning);
            String yesText = application.getString(ResourceIds.StringRes.yes);

            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(yesText, yesListener).show();
            //alert창
        }
        else {
            buyItem(item);
        }
        // Runs at once, not after the dialog closes.
        onListChanged();
    }

    /**
     * Acts as a toggle. Tapping the song that is downloading only cancels it. With another song or
     * nothing running, this song's download is scheduled after the cancel.
     */
    void startDownload(final Album.Song song) {
        Boolean downloadStart = false;

        Album.Song s = AlbumDownloader.getInstance().getCurrentItem();

        //현재 다운로드 되고 있는 주제를 파악한다
        //다운로드 되고 있는것이 없으면 하고 있으면 지우고 예약한다. 같은것이면 지우기만 한다
        if (s != null) {
            AlbumDownloader.getInstance().cancel(s);
            hideSpinner(s.id);
            if(s.id != song.id) {
                downloadStart = true;
            }
        } else {
            downloadStart = true;
        }


        if(downloadStart == true) {
            //핸들러를 이용해 살짝 딜레이를 준다
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the UI thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean downloadAvailable = AlbumDownloader.getInstance().download(song);
                    // The toast appears only when download() accepts the song.
                    if(downloadAvailable)
                        AppInitializer.showToast(ResourceIds.StringRes.download_data);
                }
            }, 500);
        }
    }

    public abstract void purchaseItem(Album.AlbumItem item);

    @Override
    public void onHide() {
        super.onHide();
        // Stops status callbacks from reaching this panel's views while it is hidden.
        AlbumDownloader.getInstance().setListener(null);
    }

    /**
     * 선택모드에 따라서 사진 표시를 바꿔줌
     */
    void refreshItemState(int id) {
        // In selection mode, state 0 gets a white overlay at alpha 180/255. Selected rows clear
        // state 1 and are marked selected, and the rest keep the white overlay. Outside selection
        // mode, state 0 has no overlay, state 1 is dark and nothing is selected.
        View v = itemViews.get(id);
        if (v != null) {
            TintStateImageView iv_album = (TintStateImageView) v.findViewById(ResourceIds.Id.iv_albumitem);
            if (selectionMode) {
                iv_album.setStateColor(0, Color.argb(180, 255, 255, 255));
                if (selectedIds.contains(id)) {
                    iv_album.setStateColor(1, 0);
                    v.setSelected(true);
                } else {
                    iv_album.setStateColor(1, Color.argb(180, 255, 255, 255));
                    v.setSelected(false);
                }
            } else {
                iv_album.setStateColor(0, 0);
                iv_album.setStateColor(1, Color.argb(180, 0, 0, 0));
                v.setSelected(false);
            }
        }
    }

    void refreshAllItems() {
        // Reapplies refreshItemState to every row in itemViews.
        for (Integer songId : itemViews.keySet())
            refreshItemState(songId);
    }

    /**
     * 다른 곳에서 아이템 리스트가 바뀔 때 호출한다.
     */
    protected void onListChanged() {
    }

    /**
     * 아이템을 구매한다.
     */
    protected void buyItem(Album.AlbumItem item) {
        //네트워크 체크는 들어가야 한다
        NetworkMonitor.NetworkType networkType = NetworkMonitor.getInstance().getNetworkType();
        // Airplane and None block the purchase with a toast; every other network type goes ahead.
        if(networkType == NetworkMonitor.NetworkType.Airplane || networkType == NetworkMonitor.NetworkType.None) {
            AppInitializer.showToast(ResourceIds.StringRes.network_not_connected);
        } else {
            //에러 발생시 아무 일도 일어나지 않도록 try catch
            try {
                // Buys by bookAppId, not bookId. IllegalStateException from IapHelper is
                // swallowed, so the user gets no feedback then.
                IapHelper.getInstance().purchase(item.bookAppId);
            } catch (IllegalStateException e) {

            }
        }
    }

    //======================================================================
    //================Life cycle override method
    //======================================================================

    @Override
    public void onPause() {
        // The existing comment's case is the one playMovie flags through pendingRefresh.
        super.onPause();
        //재생 전에 다운로드를 멈췄으면 리스너를 다시 등록한다
        if (pendingRefresh) {
            registerDownloadListener();
            pendingRefresh = false;
        }
    }

    void registerDownloadListener() {
        // The listener is set even when the auto-download block below is skipped.
        AlbumDownloader.getInstance().setListener(this);

        // Auto-download depends only on the 3G permission flag, not on the current network type.
        if (AppSettings.downloadAvailable3G) {
            Album.Song s = AlbumDownloader.getInstance().getCurrentItem();
            if (s != null) {
                // Cancels the running item; the delayed task then enables auto-download and starts
                // the next queued item if nothing took over meanwhile.
                AlbumDownloader.getInstance().cancel(s);
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlbumDownloader.getInstance().setAutoDownload(true);
                    //비어있으면 새로 받고 있는것이 없으면 자동 다운로드 리스트를 시작
                    if (AlbumDownloader.getInstance().getCurrentItem() == null) {
                        boolean downloadAvailable = AlbumDownloader.getInstance().startNext();
                        if(downloadAvailable)
                            AppInitializer.showToast(ResourceIds.StringRes.download_data);
                    }
                }
            }, 500);
        }
    }

}
