/*
 * Shows the downloaded songs in a sticky-header list and runs an edit mode for picking and
 * deleting them. LoadSongsTask loads the list on a background thread. Every entry carries two
 * flags: manage_isEdit, set while editing, and manage_isRetangle, which the select-all box sets
 * and the delete button checks. Delete with at least one flagged song opens a popup and dims the
 * window, and exitEditMode restores alpha, flags, bar and button text. The list reloads each time
 * the fragment is shown and leaves edit mode when hidden.
 */
package cn.hi321.musicdownloader.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.hi321.musicdownloader.R;
import cn.hi321.musicdownloader.Utils.MusicUtils;
import cn.hi321.musicdownloader.bean.Music;
import cn.hi321.musicdownloader.bean.MusicDownLoaded;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SongManageFragment extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * Raw list of MusicDownLoaded entries, cast on each read. It starts null, and onClick and
     * onCheckedChanged read it without a check, so they expect a finished load.
     */
    List songs;
    boolean editMode = false;
    SongAdapter songAdapter;
    PopupWindow deletePopup;
    BitmapUtils imageLoader;
    BitmapDisplayConfig displayConfig;
    CheckBox selectAllBox;
    Handler uiHandler = new ManageHandler(this);
    StickyListHeadersListView songListView;
    DbUtils dbUtils;
    ProgressBar progressBar;
    LinearLayout bottomBar;
    private TextView cancelButton;
    TextView deleteButton;
    private ImageView editButton;
    View toolbarView;

    /**
     * Copies seven display and file fields into a new Music; the manage flags are not carried
     * over.
     */
    private Music convertToMusic(MusicDownLoaded loaded)
    {
        Music music = new Music();
        music.setName(loaded.getName());
        music.setAlbumName(loaded.getAlbumName());
        music.setArtistName(loaded.getArtistName());
        music.setDuration(loaded.getDuration());
        music.setImage(loaded.getImage());
        music.setAudiodownload(loaded.getAudiodownload());
        music.setFile_absolutepath(loaded.getFile_absolutepath());
        return music;
    }

    /**
     * Package-level bridge so listeners in the package can reach the private converter.
     */
    static Music toMusic(SongManageFragment fragment, MusicDownLoaded loaded)
    {
        return fragment.convertToMusic(loaded);
    }

    private void initViews(View view)
    {
        this.toolbarView = view.findViewById(R.id.toolbar_manage);
        this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBar1));
        this.selectAllBox = ((CheckBox)view.findViewById(R.id.select_all));
        this.songListView = ((StickyListHeadersListView)view.findViewById(R.id.list));
        this.bottomBar = ((LinearLayout)view.findViewById(R.id.bottom_bar));
        this.cancelButton = ((TextView)view.findViewById(R.id.cancel));
        this.deleteButton = ((TextView)view.findViewById(R.id.delete));
        this.cancelButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.selectAllBox.setOnCheckedChangeListener(this);
        this.imageLoader = new BitmapUtils(getActivity());
        this.songListView.setOnItemClickListener(new SongItemClickListener(this));
    }

    /**
     * Undoes what edit mode and the delete popup changed: window alpha back to 1.0, select box
     * hidden and unchecked, both flags cleared on every song, bottom bar hidden and button text
     * reset. Unchecking a checked box fires onCheckedChanged, which clears the selection flags as
     * well.
     */
    final void exitEditMode()
    {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 1.0F;
        getActivity().getWindow().setAttributes(attributes);
        this.selectAllBox.setVisibility(View.INVISIBLE);
        this.selectAllBox.setChecked(false);
        this.editMode = false;
        if (this.songs != null)
            for (int i = 0; i < this.songs.size(); i++)
            {
                MusicDownLoaded loaded = (MusicDownLoaded)this.songs.get(i);
                loaded.setManage_isEdit(false);
                loaded.setManage_isRetangle(false);
            }
        this.bottomBar.setVisibility(View.INVISIBLE);
        if (this.songAdapter != null)
            this.songAdapter.notifyDataSetChanged();
        this.deleteButton.setText("delete");
        // With no songs, the activity's edit button is removed.
        if ((this.songs == null) || (this.songs.size() == 0))
            getActivity().findViewById(R.id.edit_button).setVisibility(View.GONE);
    }

    /**
     * Builds a new popup on each call, 300 dp wide and focusable, and dims the host window to 0.7
     * alpha while it shows. The popup's own checkbox, a separate view from selectAllBox even
     * though they share an id, goes to the confirm and dismiss listeners.
     */
    private void showDeletePopup(View anchor)
    {

        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_dialog_ingo, null);
        View cancelView = popupView.findViewById(R.id.cancel_dialog2);
        View confirmView = popupView.findViewById(R.id.delete_dialog2);
        CheckBox checkBox = (CheckBox)popupView.findViewById(R.id.select_all);
        cancelView.setOnClickListener(new DeleteCancelListener(this));
        confirmView.setOnClickListener(new DeleteConfirmListener(this, checkBox));
        this.deletePopup = new PopupWindow(popupView, MusicUtils.dpToPx(getActivity(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.deletePopup.setTouchable(true);
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 0.7F;
        getActivity().getWindow().setAttributes(attributes);
        this.deletePopup.setBackgroundDrawable(new BitmapDrawable());
        this.deletePopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        this.deletePopup.setOnDismissListener(new PopupDismissListener(this, checkBox));
    }

    public void loadSongs()
    {
        // Each call starts a new thread, so a call made while an earlier load is still running
        // runs alongside it.
        new Thread(new LoadSongsTask(this)).start();
    }

    /**
     * Sets the selection flag on every song to match the box, then shows the count: with 5 songs,
     * checking gives "delete(5)" and unchecking gives "delete". songs and songAdapter are read
     * without a check, so both must already be set.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        for (int i = 0; i < this.songs.size(); i++)
            ((MusicDownLoaded)this.songs.get(i)).setManage_isRetangle(checked);
        this.songAdapter.notifyDataSetChanged();
        if (checked)
            this.deleteButton.setText("delete(" + this.songs.size() + ")");
        else
            this.deleteButton.setText("delete");
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            // edit_button is in the activity layout and is wired to this handler in onCreate; it
            // turns edit mode on and keeps any selection flags the songs already have.
            case R.id.edit_button:
                this.selectAllBox.setVisibility(View.VISIBLE);
                this.selectAllBox.setChecked(false);
                this.editMode = true;
                this.bottomBar.setVisibility(View.VISIBLE);
                for (int k = 0; k < this.songs.size(); k++)
                    ((MusicDownLoaded)this.songs.get(k)).setManage_isEdit(true);
                this.songAdapter.notifyDataSetChanged();
                return;
            // Works like edit_button, but also clears every selection flag, so editing starts with
            // nothing picked.
            case R.id.edit_songs:
                this.selectAllBox.setVisibility(View.VISIBLE);
                this.selectAllBox.setChecked(false);
                this.editMode = true;
                this.bottomBar.setVisibility(View.VISIBLE);
                for (int k = 0; k < this.songs.size(); k++)
                {
                    ((MusicDownLoaded)this.songs.get(k)).setManage_isRetangle(false);
                    ((MusicDownLoaded)this.songs.get(k)).setManage_isEdit(true);
                }
                this.songAdapter.notifyDataSetChanged();
                return;
            case R.id.cancel:
                exitEditMode();
                return;
            case R.id.delete:
                // Stops at the first flagged song. With none flagged, the tap does nothing and the
                // bottom bar stays.
                boolean hasChecked = false;
                for (int k = 0; k < this.songs.size(); k++)
                    if (((MusicDownLoaded)this.songs.get(k)).isManage_isRetangle())
                    {
                        hasChecked = true;
                        break;
                    }
                if (hasChecked)
                {
                    // The popup opens over the delete button; the window alpha it dims is reset by
                    // exitEditMode.
                    showDeletePopup(view);
                    this.bottomBar.setVisibility(View.INVISIBLE);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Looked up in the activity rather than in this fragment's view, so the activity layout
        // must already contain it when this runs.
        this.dbUtils = DbUtils.create(getActivity());
        this.editButton = ((ImageView)getActivity().findViewById(R.id.edit_button));
        this.displayConfig = new BitmapDisplayConfig();
        this.displayConfig.b(getResources().getDrawable(R.drawable.default_pic));
        this.editButton.setOnClickListener(this);
        loadSongs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.manage_content, null);
        initViews(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads the songs, and becoming hidden leaves edit mode so the next
        // showing starts with nothing picked.
        if (!hidden)
            loadSongs();
        else
            exitEditMode();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The root view must be focusable and focused because a View.OnKeyListener only receives
        // key events while its view has focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new ManagerBackKeyListener(this));
    }
}
