package app.news;

import com.au.melvono.safetynavi.domainmodel.news.News;

import app.result.Result;

import kotlin.Unit;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
/**
 * お知らせデータのリポジトリ
 */
public interface NewsRepository {
    /**
     * Emits Result values wrapping the news list. refreshNews itself returns only Unit.
     */
    Flow<Result<List<News>>> observeNews();

    Object refreshNews(Continuation<? super Unit> continuation);
}
