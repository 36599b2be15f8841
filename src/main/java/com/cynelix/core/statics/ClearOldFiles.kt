/*
 * Hands start-up file cleanup to the component's file manager.
 */
package com.cynelix.core.statics

object ClearOldFiles {
    fun clear(){
        BaseAppContext.getDaggerComponent().fileManager.clearFilesOnStart()
    }
}
