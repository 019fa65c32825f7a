package app.galderel;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;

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

    /** The map's datum as the native datum helpers take it. */
    public int getDatumMode() { return NTNvDatumUtil.getNvDatumType(datum); }
}
