package app.request;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface HeaderRepository {

    /**
     * Same two methods as HeaderStore: saveHeaders and observeHeaders().
     */
    Object saveHeaders(Map<String, String> map, Continuation<? super Unit> continuation);

    Flow<Map<String, String>> observeHeaders();

}
