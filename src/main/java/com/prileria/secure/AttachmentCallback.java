package com.prileria.secure;

import java.util.ArrayList;

/**
 * Results of MediaAttachmentHandler: progress, cancel, start, one file, several files.
 */
public interface AttachmentCallback {
    void onResponse(int response);

    void onCancelled();

    void onProcessingStarted();

    void onFileProcessed(String filePath, boolean isImage, boolean isFile, boolean success, String message);

    void onFilesProcessed(ArrayList<String> filePaths, boolean success, String message);
}
