package app.news;

import com.au.melvono.safetynavi.domainmodel.news.News;

import app.result.Result;

import im.k0_2;

import java.util.List;

import ln.f_2;

import mm.d_2;

/**
 * お知らせデータのリポジトリ
 */
public interface NewsRepository {
    /**
     * Emits Result values wrapping the news list. refreshNews itself returns only k0_2.
     */
    f_2<Result<List<News>>> observeNews();

    Object refreshNews(d_2<? super k0_2> continuation);
}
