package app.galderel;

import com.sysazo.components.common.location.NTDatum;

/**
 * The datum the map is drawn in, and whether map data is loaded while moving between datums.
 */
public class DatumSettings {
    private final NTDatum datum;
    private final boolean transitionLoad;

    public DatumSettings(NTDatum datum, boolean transitionLoad) {
        this.datum = datum;
        this.transitionLoad = transitionLoad;
    }

    public NTDatum getDatum() { return datum; }

    public boolean isTransitionLoad() { return transitionLoad; }
}
