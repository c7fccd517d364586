/*
 * Shows the number of selected songs in the delete button label and sets the select-all box. The
 * box is ticked only when the count equals the song total, so 3 of 5 gives "delete(3)" with the
 * box unticked.
 */
package cn.hi321.musicdownloader.fragment;

class SelectionCountUpdater implements SelectionListener {
    final LoadSongsTask task;

    SelectionCountUpdater(LoadSongsTask task) {
        this.task = task;
    }

    public void onSelectionChanged(int count) {
        if (count == 0) {
            task.fragment.deleteButton.setText("delete");
            task.fragment.selectAllBox.setChecked(false);
        } else {
            if (count == task.fragment.songs.size()) {
                task.fragment.selectAllBox.setChecked(true);
            } else {
                task.fragment.selectAllBox.setChecked(false);
            }
            task.fragment.deleteButton.setText("delete(" + count + ")");
        }
    }
}
