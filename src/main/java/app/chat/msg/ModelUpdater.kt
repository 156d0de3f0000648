/*
 * Predicate that matches messages whose key is non-null and equals the model's key.
 */
package app.chat.msg

import com.weldetra.data.model.MessageModel

internal class ModelUpdater(private val model: MessageModel) : (MessageModel) -> Boolean {
    override fun invoke(it: MessageModel): Boolean {
        return it.key?.equals(model.key) ?: false
    }
}
