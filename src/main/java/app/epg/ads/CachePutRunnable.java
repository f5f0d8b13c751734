/*
 * Runnable that writes an EpgBeans object as JSON into the repository's plugin store, using the
 * beans' own epg id as the key.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;

public class CachePutRunnable implements Runnable {
    public final EpgRepository repository;
    public final EpgBeans beans;

    public CachePutRunnable(EpgRepository repository, EpgBeans beans) {
        this.repository = repository;
        this.beans = beans;
    }

    @Override
    public void run() {
        EpgRepository.getPluginStore(repository).writeJson(beans.getEpgId(), beans);
    }
}
