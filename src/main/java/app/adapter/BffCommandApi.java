/*
 * Suspending contract for commands and battery settings: fetch one command by id, submit a setting
 * with an active flag, or load every stored setting.
 */
package app.adapter;

import app.bff.BffBatterySetting;
import app.bff.BffCommandId;

import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.result.Result;

public interface BffCommandApi {

    Object fetchCommand(String id, Continuation<? super Result<BffCommand>> continuation);

    /**
     * Completes with the id of the submitted command wrapped in Result, not with the command
     * itself.
     */
    Object submitCommand(BffBatterySetting setting, boolean isActive, Continuation<? super Result<BffCommandId>> continuation);

    Object loadCommands(Continuation<? super Result<? extends List<BffBatterySetting>>> continuation);

}
