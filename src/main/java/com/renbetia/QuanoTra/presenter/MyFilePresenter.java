/*
 * Lists files from local capture folders on a new background thread and hands sorted FileItem
 * lists back to the view on the Android main thread. It also requests the storage permission and
 * deletes chosen files with progress reports. Each stream's Disposable goes into one shared
 * CompositeDisposable when subscribed and is removed when the stream ends, so unsubscribe() can
 * stop work still running. The two single-folder queries key each item by the start of its file
 * name, while queryLocalDir merges three folders, keys items by modification day and rebuilds a
 * list with a header item before each new day, keeping that result in fields reused across calls.
 */
package com.renbetia.QuanoTra.presenter;

import android.app.Activity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.renbetia.QuanoTra.bean.FileItem;
import com.renbetia.QuanoTra.contract.MyFileContract;
import com.renbetia.QuanoTra.util.TimeUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MyFilePresenter implements MyFileContract.Presenter {
    private static final String TAG = "MyFilePresenter";

    private MyFileContract.View mView;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Days already given a header in the latest queryLocalDir result; emptied at the start of each
     * onNext so days from an earlier query are not treated as seen.
     */
    private List<String> mShowDateList;
    /**
     * Flattened list of day headers and files handed to the view; the view receives this same
     * object, so a later queryLocalDir clears and refills what it holds.
     */
    private List<FileItem> mFileItemList;

    public MyFilePresenter(MyFileContract.View view) {
        mCompositeDisposable = new CompositeDisposable();
        mShowDateList = new ArrayList<>();
        mFileItemList = new ArrayList<>();
        mView = view;
    }

    @Override
    public void queryScreenshotDir(final String screenshotDirPath) {
        try {
            // The listing runs inside create() so the disk work happens on the subscribeOn thread;
            // the emitter calls onNext once, with a sorted list, or with an empty one when the
            // path is missing, is not a folder, or holds nothing.
            Observable.create(new ObservableOnSubscribe<List<FileItem>>() {
                @Override
                public void subscribe(ObservableEmitter<List<FileItem>> e) throws Exception {
                    File screenshotDir = new File(screenshotDirPath);
                    List<FileItem> fileSet = new LinkedList<>();
                    if (screenshotDir.exists() && screenshotDir.isDirectory()) {
                        File[] files = screenshotDir.listFiles();
                        // listFiles() returns null when the folder cannot be read, so both null
                        // and zero length fall through to the empty emission below.
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                FileItem fileItem = new FileItem();
                                fileItem.setUrl(files[i].getAbsolutePath());
                                fileItem.setFileName(files[i].getName());
                                fileItem.setLastModified(files[i].lastModified());
                                // Takes the first ten characters of the file name as the day key;
                                // a name shorter than ten characters is used whole as its key.
                                fileItem.setYmd(files[i].getName().substring(0,Math.min(10, files[i].getName().length())));
                                fileSet.add(fileItem);
                            }
                            // Sorted with FileItem's own compareTo, so the order the view shows is
                            // decided by that class.
                            Collections.sort(fileSet);
                            e.onNext(fileSet);
                            return;
                        }
                    }

                    e.onNext(fileSet);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<FileItem>>() {
                // Kept so this observer can remove its own entry from the shared composite when
                // the stream ends.
                Disposable disposable;

                @Override
                public void onComplete() {
                    // subscribe() above emits without calling onComplete, so this removal does not
                    // run for that stream; its entry stays until unsubscribe() clears the
                    // composite.
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "queryScreenshotDir onError:" + e.getMessage());
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    mCompositeDisposable.add(disposable);
                    this.disposable = disposable;
                }

                @Override
                public void onNext(List<FileItem> fileItems) {
                    mView.onQueryScreenshotDir(fileItems);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while building or subscribing the chain, and
            // reports null so the view can tell this failure from an empty folder.
            Log.e(TAG, "queryScreenshotDir exception:" + e.getMessage());
            mView.onQueryScreenshotDir(null);
        }
    }

    /**
     * Same pipeline as queryScreenshotDir, scanning the record folder and delivering the result to
     * onQueryLocalRecordDir.
     */
    @Override
    public void queryLocalRecordDir(final String recordDirPath) {
        try {
            Observable.create(new ObservableOnSubscribe<List<FileItem>>() {
                @Override
                public void subscribe(ObservableEmitter<List<FileItem>> e) throws Exception {
                    File recordDir = new File(recordDirPath);
                    List<FileItem> fileSet = new LinkedList<>();
                    if (recordDir.exists() && recordDir.isDirectory()) {
                        File[] files = recordDir.listFiles();
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                FileItem fileItem = new FileItem();
                                fileItem.setUrl(files[i].getAbsolutePath());
                                fileItem.setFileName(files[i].getName());
                                fileItem.setLastModified(files[i].lastModified());
                                // Same ten-character day key as the screenshot scan: record file
                                // names should start with the date to be grouped by day.
                                fileItem.setYmd(files[i].getName().substring(0,Math.min(10, files[i].getName().length())));
                                fileSet.add(fileItem);
                            }
                            Collections.sort(fileSet);
                            e.onNext(fileSet);
                            return;
                        }
                    }

                    e.onNext(fileSet);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<FileItem>>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "queryLocalRecordDir onError:" + e.getMessage());
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    this.disposable = disposable;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(List<FileItem> fileItems) {
                    mView.onQueryLocalRecordDir(fileItems);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "queryLocalRecordDir exception:" + e.getMessage());
            mView.onQueryLocalRecordDir(null);
        }
    }

    @Override
    public void queryLocalDir(final String screenshotDirPath,
                              final String recordDirPath,
                              final String gifDirPath) {
        try {
            Observable.create(new ObservableOnSubscribe<List<FileItem>>() {
                @Override
                public void subscribe(ObservableEmitter<List<FileItem>> e) throws Exception {
                    File screenshotDir = new File(screenshotDirPath);
                    File recordDir = new File(recordDirPath);
                    File gifDir = new File(gifDirPath);
                    int screenshotLength = 0;
                    int recordLength = 0;
                    int gifLength = 0;
                    List<FileItem> fileSet = new LinkedList<>();
                    // Start as empty arrays so a missing folder adds nothing and the arraycopy
                    // calls below copy zero elements from it.
                    File[] screenshotFiles = {};
                    File[] recordFiles = {};
                    File[] gifFiles = {};

                    if (screenshotDir.exists() && screenshotDir.isDirectory()) {
                        screenshotFiles = screenshotDir.listFiles();
                        screenshotLength = screenshotFiles.length;
                    }

                    if (recordDir.exists() && recordDir.isDirectory()) {
                        recordFiles = recordDir.listFiles();
                        recordLength = recordFiles.length;
                    }

                    if (gifDir.exists() && gifDir.isDirectory()) {
                        gifFiles = gifDir.listFiles();
                        gifLength = gifFiles.length;
                    }

                    // Example: 2 screenshots, 3 records and 1 gif give length 6, with records
                    // copied from offset 2 and the gif at offset 5, so the merged array keeps that
                    // folder order until the sort.
                    int length = screenshotLength + recordLength + gifLength;
                    if (length > 0) {
                        File[] files = new File[length];
                        System.arraycopy(screenshotFiles,0,files,0,screenshotLength);
                        System.arraycopy(recordFiles,0,files,screenshotLength,recordLength);
                        System.arraycopy(gifFiles,0,files,screenshotLength+recordLength,gifLength);

                        if (files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                FileItem fileItem = new FileItem();
                                fileItem.setUrl(files[i].getAbsolutePath());
                                fileItem.setFileName(files[i].getName());
                                fileItem.setLastModified(files[i].lastModified());
                                // Unlike the single-folder queries, the day key comes from the
                                // modification time formatted with yyyy-MM-dd, so file names need
                                // not start with a date.
                                fileItem.setYmd(TimeUtil.timeStamp2Date(files[i].lastModified(),"yyyy-MM-dd"));
                                fileSet.add(fileItem);
                            }
                            Collections.sort(fileSet);
                            e.onNext(fileSet);
                            return;
                        }
                    }

                    e.onNext(fileSet);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<FileItem>>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "queryLocalDir onError:" + e.getMessage());
                    // Here errors do reach the view, as a pair of nulls, the same signal the outer
                    // catch sends.
                    mView.onQueryLocalDir(null, null);
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    this.disposable = disposable;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(List<FileItem> fileItems) {
                    // Both fields are reset so each result is built from scratch rather than
                    // appended to the previous one.
                    mShowDateList.clear();
                    mFileItemList.clear();
                    for (int i = 0; i < fileItems.size(); i++) {
                        FileItem fileItem = fileItems.get(i);
                        String showDate = fileItem.getYmd();
                        // A header item (showDate true, same ymd) is inserted the first time a day
                        // appears. Example: days A, A, B give [header A, a1, a2, header B, b1];
                        // days A, B, A give [header A, a1, header B, b1, a2], so a day's items
                        // stay under one header only when the sort puts them together.
                        if (!mShowDateList.contains(showDate)) {
                            mShowDateList.add(showDate);
                            FileItem info = new FileItem();
                            info.setShowDate(true);
                            info.setYmd(showDate);
                            mFileItemList.add(info);
                        }
                        mFileItemList.add(fileItem);
                    }
                    // The view gets both the grouped list with headers and the plain sorted list
                    // of files.
                    mView.onQueryLocalDir(mFileItemList,fileItems);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "queryLocalDir exception:" + e.getMessage());
            mView.onQueryLocalDir(null, null);
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes every tracked stream but leaves the composite usable, so queries
        // started after this are still tracked.
        mCompositeDisposable.clear();
    }

    @Override
    public void applicationPermission(Activity activity) {
        // requestEach emits one Permission per requested name; with the single storage permission
        // here the view gets one result, true only if it was granted.
        new RxPermissions(activity)
                .requestEach(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Observer<Permission>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;

                    }

                    @Override
                    public void onNext(Permission result) {
                        mView.applicationPermissionResult(result.granted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is reported to the view as not granted.
                        mView.applicationPermissionResult(false);
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    /**
     * For a null or empty set nothing runs and the view gets no callback at all.
     */
    @Override
    public void removeFileItems(final Set<String> fianlFiles, final boolean needCallback) {
        if (fianlFiles != null && fianlFiles.size() > 0) {
            // The size is taken up front; it bounds the loop and is the total sent with each
            // progress report.
            final int total = fianlFiles.size();
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    Iterator<String> it = fianlFiles.iterator();
                    int i = 0;
                    // Each path is deleted in turn and the running count emitted after the
                    // attempt, whatever delete() returned. Example: three paths give progress
                    // (3,1), (3,2), (3,3) and then removeFileItemComplete.
                    while (i < total && it.hasNext()) {
                        File fileItem = new File(it.next());
                        fileItem.delete();
                        i++;
                        e.onNext(i);
                    }

                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(Integer integer) {
                    // With needCallback false the files are deleted silently, with no progress or
                    // completion calls.
                    if (needCallback) {
                        mView.removeFileItemProgress(total, integer);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    // An error ends the stream the same way completion does, so the view still
                    // gets removeFileItemComplete.
                    if (needCallback) {
                        mView.removeFileItemComplete();
                    }
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                    if (needCallback) {
                        mView.removeFileItemComplete();
                    }
                }
            });
        }
    }
}
