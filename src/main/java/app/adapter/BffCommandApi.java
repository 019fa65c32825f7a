package app.adapter;

import app.bff.BffBatterySetting;
import app.bff.BffCommandId;

import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.result.Result;

/**
 * Every call reports its outcome as a Result through the continuation argument.
 */
public interface BffCommandApi {

    Object getCommand(String id, Continuation<? super Result<BffCommand>> continuation);

    Object sendBatterySetting(BffBatterySetting bffBattery, boolean startPolling, Continuation<? super Result<BffCommandId>> continuation);

    Object getBatterySettings(Continuation<? super Result<? extends List<BffBatterySetting>>> continuation);

}
