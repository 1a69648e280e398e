package backend;

import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.ViewModel.ArticleViewModel;

/**
 * The stand-in's routes of one area of the API (see Backend): the tutorials, a tree of articles
 * seeded under "Articles" (each names its ParentId, -1 at the top), listed by type and parent and
 * read one at a time; their pictures and attachments are files under stubs/files.
 */
class ArticleApi {

    /** An article as the data file keeps it: the app's model and its place in the tree. */
    static class Article extends ArticleViewModel {
        int ParentId;
    }

    static void install(Backend backend) {
        List<Article> articles = backend.list("Articles", Article.class);
        backend.route("GET", "api/Article/ByCategory/(\\d+)/(-?\\d+)", call -> {
            List<Article> children = new ArrayList<>();
            for (Article article : articles) {
                if (article.getArticleType() == call.intGroup(1) && article.ParentId == call.intGroup(2)) {
                    children.add(article);
                }
            }
            return Backend.ok(children);
        });
        // The app builds this path as Article + "/" + Id, so it arrives with a double slash.
        backend.route("GET", "api/Article//?(\\d+)", call -> {
            for (Article article : articles) {
                if (article.getId() == call.intGroup(1)) {
                    return Backend.ok(article);
                }
            }
            return Backend.ok(null);
        });
    }
}
