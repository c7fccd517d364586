/*
 * Feeds SongManageFragment's downloaded songs to a sticky-header list, reading fragment.songs
 * directly so rows reflect that list as it stands. Rows group under the upper-cased first letter
 * of the song name. Two kinds of row state coexist. Each song's edit and selected flags show a
 * checkbox and are kept by CheckChangeListener. The adapter's own selections list expands layoutC
 * and is toggled by SelectItemCallback. showPopup opens a centred popup for one song over a dimmed
 * window.
 */
package cn.hi321.musicdownloader.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

class SongAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    final SongManageFragment fragment;
    /**
     * One mark per row, indexed by position; getView reads it for every row, so it must be at
     * least as long as fragment.songs, which resetSelection restores.
     */
    public List<Boolean> selections;
    /**
     * Holds the popup from the latest showPopup call; each call replaces it.
     */
    PopupWindow popupWindow;
    /**
     * CheckChangeListener skips its callback while this is null.
     */
    SelectionListener selectionListener;
    /**
     * One listener of each kind serves every row and tells rows apart by the position tags set in
     * getView.
     */
    CheckChangeListener checkChangedListener;
    ItemActionListener clickListener;
    private BitmapUtils imageLoader;

    public SongAdapter(SongManageFragment fragment) {
        selections = new ArrayList();
        checkChangedListener = new CheckChangeListener(this);
        clickListener = new ItemActionListener(this);
        this.fragment = fragment;
        this.imageLoader = new BitmapUtils(fragment.getActivity());
        this.selections = new ArrayList();
        // fragment.songs must be non-null by now, since its size seeds one false mark per song.
        for (int i = 0; i < fragment.songs.size(); i++) {
            this.selections.add(Boolean.valueOf(false));
        }
    }

    public int getCount() {
        return this.fragment.songs.size();
    }

    public Object getItem(int position) {
        return this.fragment.songs.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;
        // A new row inflates the layout and wires its listeners once; a reused row keeps both and
        // only gets fresh tags and content below.
        if (convertView == null) {
            holder = new SongViewHolder(this);
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.adapter_mydownload_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.artistView = (TextView) convertView.findViewById(R.id.txt_artist);
            holder.coverView = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.btn_download);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.btn_acion);
            holder.layoutC = (LinearLayout) convertView.findViewById(R.id.layoutC);
            holder.layoutA = (LinearLayout) convertView.findViewById(R.id.layoutA);
            holder.layoutB = (LinearLayout) convertView.findViewById(R.id.layoutB);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_playel);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_mydownload);
            holder.deleteIcon.setOnClickListener(this.clickListener);
            holder.layoutA.setOnClickListener(this.clickListener);
            holder.layoutB.setOnClickListener(this.clickListener);
            holder.checkBox.setOnCheckedChangeListener(this.checkChangedListener);
            holder.playIcon.setOnClickListener(this.clickListener);
            convertView.setTag(holder);
        }
        MusicDownLoaded music = (MusicDownLoaded) this.fragment.songs.get(position);
        holder = (SongViewHolder) convertView.getTag();
        // Each bind hides the checkbox and shows the container first, so a recycled view from an
        // edit-mode row does not carry that state over; edit mode flips both below.
        holder.checkBox.setVisibility(View.INVISIBLE);
        // Tags are rewritten on every bind because recycled views move between positions, and the
        // shared listeners find the song through them.
        holder.checkBox.setTag(position);
        holder.deleteIcon.setTag(position);
        holder.layoutA.setTag(position);
        holder.layoutB.setTag(position);
        holder.playIcon.setTag(position);
        holder.container.setVisibility(View.VISIBLE);
        holder.titleView.setText(music.getName());
        holder.artistView.setText(music.getArtistName());
        this.imageLoader.display(holder.coverView, music.getImage(), this.fragment.displayConfig);
        if (music.isManage_isEdit()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // If the recycled box held the other value, setChecked fires CheckChangeListener,
            // which stores the same flag and reports the count again; the tag set above makes it
            // hit this row's song.
            holder.checkBox.setChecked(music.isManage_isRetangle());
            holder.container.setVisibility(View.INVISIBLE);
        }
        // The icon is reset first, so a recycled row that was marked shows the more icon again
        // unless this row is marked.
        holder.deleteIcon.setImageResource(R.mipmap.btn_more);
        if (((Boolean) this.selections.get(position)).booleanValue()) {
            holder.deleteIcon.setImageResource(R.mipmap.music_item_mark);
            holder.layoutC.setVisibility(View.VISIBLE);
        } else {
            holder.layoutC.setVisibility(View.GONE);
        }
        return convertView;
    }

    public long getHeaderId(int position) {
        // The id is the upper-cased first character's code, so names starting with "a" and "A"
        // share id 65; names must be non-empty.
        return (long) Character.toUpperCase(((MusicDownLoaded) this.fragment.songs.get(position)).getName().subSequence(0, 1).charAt(0));
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if (convertView == null) {
            holder = new TextViewHolder(this);
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.my_sticky_layout, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_sticky);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        // The header shows the same letter that getHeaderId uses, so "apple" shows "A".
        holder.textView.setText("" + Character.toUpperCase(((MusicDownLoaded) this.fragment.songs.get(position)).getName().subSequence(0, 1).charAt(0)));
        return convertView;
    }

    /**
     * Rebuilds the marks as all false at the current song count and redraws; run it after the list
     * changes so getView's lookups stay in range.
     */
    void resetSelection() {
        this.selections.clear();
        for (int i = 0; i < this.fragment.songs.size(); i++) {
            this.selections.add(Boolean.valueOf(false));
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    final void showPopup(MusicDownLoaded music, View v) {
        View popupView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.layout_popup, null);
        View btnCancel = popupView.findViewById(R.id.txt_cancel);
        View btnDelete = popupView.findViewById(R.id.txt_delet_search);
        CheckBox cb_mydownload = (CheckBox) popupView.findViewById(R.id.cb_mydownload);
        btnCancel.setOnClickListener(new DismissOnClickListener(this));
        btnDelete.setOnClickListener(new DeleteSongClickListener(this, music, cb_mydownload));
        // The width is 300 dp converted to pixels, and true makes the popup focusable.
        this.popupWindow = new PopupWindow(popupView, MusicUtils.dpToPx(this.fragment.getActivity(), 300.0f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setTouchable(true);
        WindowManager.LayoutParams lp = this.fragment.getActivity().getWindow().getAttributes();
        // Dims the whole activity window while the popup is up.
        lp.alpha = 0.7f;
        this.fragment.getActivity().getWindow().setAttributes(lp);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        this.popupWindow.setOnDismissListener(new PopupAlphaResetListener(this));
    }
}
