/*
 * Callback given a list iterator over Lottie content models, for walking or editing them.
 */
package unnamed;

import com.airbnb.lottie.model.content.ContentModel;

import java.util.ListIterator;

/**
 * 用于访问其内容的回调接口
 */
public interface ListVisitor {
    void visit(ListIterator<ContentModel> contentModelListIterator);
}
