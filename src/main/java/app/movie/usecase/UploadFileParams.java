/*
 * Token parameters for an upload: the file to send and an old name. Both are passed to the API
 * together with the inherited id and token.
 */
package app.movie.usecase;

import java.io.File;

public final class UploadFileParams extends TokenParams {

    public String oldName;
    public File file;

    public UploadFileParams(long id,
                            String userToken,
                            String oldName,
                            File file) {
        super(id, userToken);
        this.oldName = oldName;
        // Neither value is checked for null here; setFile can swap the file after construction.
        this.file = file;
    }

    public final File getFile() {
        return file;
    }

    public final String getOldName() {
        return oldName;
    }

    public final void setFile(File file) {
        this.file = file;
    }

}
