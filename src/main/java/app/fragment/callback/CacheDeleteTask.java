/*
 * Runnable that deletes, through FileUtils, the directory containing the owning fragment's
 * activity files directory, so everything under that folder goes.
 */
package app.fragment.callback;

import com.torletro.utils.file.FileUtils;

public class CacheDeleteTask implements Runnable {
    public final SyncButtonClickListener owner;

    public CacheDeleteTask(SyncButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileUtils.delete(owner.fragment.getActivity().getFilesDir().getParentFile());
    }
}
