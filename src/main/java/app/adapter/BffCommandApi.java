package app.adapter;

import app.bff.BffBatterySetting;
import app.bff.BffCommandId;

import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand;

import java.util.List;

import mm.d_2;

import result.Result;

/**
 * Every call reports its outcome as a Result through the continuation argument.
 */
public interface BffCommandApi {

    Object getCommand(String id, d_2<? super Result<BffCommand>> continuation);

    Object sendBatterySetting(BffBatterySetting bffBattery, boolean startPolling, d_2<? super Result<BffCommandId>> continuation);

    Object getBatterySettings(d_2<? super Result<? extends List<BffBatterySetting>>> continuation);

}
