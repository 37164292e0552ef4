/*
 * Holds one fixed set of database settings given at construction and answers whether a schema
 * migration may run between two versions. The full constructor stores every argument as given. It
 * derives multiInstanceEnabled from whether an invalidation intent is present, and it swaps null
 * typeConverters and autoMigrations for empty lists. Each deprecated constructor fills the
 * parameters it lacks with null or false and reaches the full constructor, directly or through
 * another overload. Those that take a boolean flag build a MultiInstanceInvalidationService intent
 * from the context when the flag is true. canMigrate reads only migrationRequired,
 * preventDowngrade and migrationNotRequiredFrom, and canMigrateFrom delegates to it.
 */
package com.prileria.secure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.room.MultiInstanceInvalidationService;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Configuration values for a database.
 */
public class DatabaseConfig {

    /**
     * Passed through unchanged by every constructor; no method of this class invokes it.
     */
    @kq3
    public final pn5.c openHelperFactory;

    /**
     * Besides being stored, the deprecated constructors that take a boolean flag pass it to new
     * Intent(...) as the context for MultiInstanceInvalidationService.
     */
    @kq3
    public final Context context;

    @zv3
    public final String name;

    /**
     * Stored as given; canMigrate does not consult it, only the flags and the excluded-version
     * set.
     */
    @kq3
    public final nx4.d migrationContainer;

    /**
     * Held as the caller's list reference, and unlike typeConverters and autoMigrations a null
     * here is kept as null rather than replaced by an empty list.
     */
    @zv3
    public final List<nx4.b> migrations;

    /**
     * Not read by canMigrate, where preventDowngrade alone decides the downgrade case.
     */
    public final boolean allowDestructiveMigrationOnDowngrade;

    public final nx4.c journalMode;

    /**
     * The ten-argument constructor assigns this same instance to transactionExecutor as well.
     */
    @kq3
    public final Executor queryExecutor;

    /**
     * May be the very same object as queryExecutor; nothing here requires the two to differ.
     */
    @kq3
    public final Executor transactionExecutor;

    /**
     * Null means multi-instance invalidation is off; the deprecated flag constructors create it
     * only when their boolean is true and otherwise pass null.
     */
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public final Intent multiInstanceInvalidationIntent;

    /**
     * True when a multi-instance invalidation intent was given.
     */
    public final boolean multiInstanceEnabled;

    /**
     * When false, canMigrate returns false for every pair of versions, whatever the other fields
     * hold.
     */
    public final boolean migrationRequired;

    /**
     * Consulted only when fromVersion is greater than toVersion, where true forces canMigrate to
     * false; the ten-argument constructor always sets it false.
     */
    public final boolean preventDowngrade;

    /**
     * Source versions for which canMigrate returns false; null is accepted and behaves like an
     * empty set, and the caller's set is held by reference.
     */
    public final Set<Integer> migrationNotRequiredFrom;

    /**
     * Nothing here checks how many of the three copy sources are non-null; overloads without these
     * parameters pass null for them.
     */
    @zv3
    public final String copyFromAssetPath;

    @zv3
    public final File copyFromFile;

    @zv3
    public final Callable<InputStream> copyFromInputStreamFactory;

    /**
     * Null from every deprecated overload that has no callback parameter.
     */
    @zv3
    public final nx4.e prepackagedDatabaseCallback;

    /**
     * Never null; empty when none were given.
     */
    @kq3
    public final List<Object> typeConverters;

    /**
     * Never null; empty when none were given.
     */
    @kq3
    public final List<nl> autoMigrations;

    /**
     * Creates a database configuration with the given values.
     */
    @SuppressLint("LambdaLast")
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public DatabaseConfig(
            @kq3 Context context,
            @zv3 String name,
            @kq3 pn5.c openHelperFactory,
            @kq3 nx4.d migrationContainer,
            @zv3 List<nx4.b> migrations,
            boolean allowDestructiveMigrationOnDowngrade,
            @kq3 nx4.c journalMode,
            @kq3 Executor queryExecutor,
            @kq3 Executor transactionExecutor,
            @zv3 Intent multiInstanceInvalidationIntent,
            boolean migrationRequired,
            boolean preventDowngrade,
            @zv3 Set<Integer> migrationNotRequiredFrom,
            @zv3 String copyFromAssetPath,
            @zv3 File copyFromFile,
            @zv3 Callable<InputStream> copyFromInputStreamFactory,
            @zv3 nx4.e prepackagedDatabaseCallback,
            @zv3 List<Object> typeConverters,
            @zv3 List<nl> autoMigrations) {
        // Every reference is stored as passed with no copying or validation, so later changes to a
        // caller-owned list or set show through these fields.
        this.openHelperFactory = openHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.migrations = migrations;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.multiInstanceInvalidationIntent = multiInstanceInvalidationIntent;
        // Deriving the flag from the intent keeps the two consistent; there is no way to set them
        // independently.
        this.multiInstanceEnabled = multiInstanceInvalidationIntent != null;
        this.migrationRequired = migrationRequired;
        this.preventDowngrade = preventDowngrade;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
        this.copyFromAssetPath = copyFromAssetPath;
        this.copyFromFile = copyFromFile;
        this.copyFromInputStreamFactory = copyFromInputStreamFactory;
        this.prepackagedDatabaseCallback = prepackagedDatabaseCallback;
        // A null list becomes an immutable empty list so readers can iterate without a null check,
        // while a non-null list, even an empty one, is kept as is.
        this.typeConverters = typeConverters == null ? Collections.emptyList() : typeConverters;
        this.autoMigrations = autoMigrations == null ? Collections.emptyList() : autoMigrations;
    }

    /**
     * Creates a database configuration with the given values.
     */
    @Deprecated
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public DatabaseConfig(
            @kq3 Context context,
            @zv3 String name,
            @kq3 pn5.c openHelperFactory,
            @kq3 nx4.d migrationContainer,
            @zv3 List<nx4.b> migrations,
            boolean allowDestructiveMigrationOnDowngrade,
            nx4.c journalMode,
            @kq3 Executor queryExecutor,
            @kq3 Executor transactionExecutor,
            boolean useAutoMultiInstanceInvalidation,
            boolean requireMigration,
            boolean preventDowngrade,
            @zv3 Set<Integer> migrationsNotRequiredFrom) {
        // Copy sources, prepackaged callback, type converters and auto migrations are all null, so
        // the last two end up as empty lists.
        this(
                context,
                name,
                openHelperFactory,
                migrationContainer,
                migrations,
                allowDestructiveMigrationOnDowngrade,
                journalMode,
                queryExecutor,
                transactionExecutor,
                useAutoMultiInstanceInvalidation
                        ? new Intent(context, MultiInstanceInvalidationService.class) : null,
                requireMigration,
                preventDowngrade,
                migrationsNotRequiredFrom,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Creates a database configuration with the given values.
     */
    @Deprecated
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public DatabaseConfig(
            @kq3 Context context,
            @zv3 String name,
            @kq3 pn5.c openHelperFactory,
            @kq3 nx4.d migrationContainer,
            @zv3 List<nx4.b> migrations,
            boolean allowDestructiveMigrationOnDowngrade,
            nx4.c journalMode,
            @kq3 Executor queryExecutor,
            @kq3 Executor transactionExecutor,
            boolean useAutoMultiInstanceInvalidation,
            boolean requireMigration,
            boolean preventDowngrade,
            @zv3 Set<Integer> migrationsNotRequiredFrom,
            @zv3 String copyFromAssetPath,
            @zv3 File copyFromFile
    ) {
        // Asset path and file are passed through; the input-stream factory, prepackaged callback,
        // type converters and auto migrations are null.
        this(
                context,
                name,
                openHelperFactory,
                migrationContainer,
                migrations,
                allowDestructiveMigrationOnDowngrade,
                journalMode,
                queryExecutor,
                transactionExecutor,
                useAutoMultiInstanceInvalidation
                        ? new Intent(context, MultiInstanceInvalidationService.class) : null,
                requireMigration,
                preventDowngrade,
                migrationsNotRequiredFrom,
                copyFromAssetPath,
                copyFromFile,
                null,
                null,
                null,
                null);
    }

    /**
     * Creates a database configuration with the given values.
     */
    @Deprecated
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public DatabaseConfig(
            @kq3 Context context,
            @zv3 String name,
            @kq3 pn5.c openHelperFactory,
            @kq3 nx4.d migrationContainer,
            @zv3 List<nx4.b> migrations,
            boolean allowDestructiveMigrationOnDowngrade,
            @kq3 nx4.c journalMode,
            @kq3 Executor queryExecutor,
            @kq3 Executor transactionExecutor,
            boolean useAutoMultiInstanceInvalidation,
            boolean requireMigration,
            boolean preventDowngrade,
            @zv3 Set<Integer> migrationsNotRequiredFrom,
            @zv3 String copyFromAssetPath,
            @zv3 File copyFromFile,
            @zv3 Callable<InputStream> copyFromInputStream) {
        // Forwards the boolean unchanged to the seventeen-argument overload, which builds the
        // intent, and adds only a null prepackaged callback.
        this(context, name, openHelperFactory, migrationContainer, migrations,
                allowDestructiveMigrationOnDowngrade,
                journalMode, queryExecutor, transactionExecutor,
                useAutoMultiInstanceInvalidation,
                requireMigration, preventDowngrade, migrationsNotRequiredFrom, copyFromAssetPath,
                copyFromFile,
                copyFromInputStream, null);
    }

    /**
     * Creates a database configuration with the given values.
     */
    @Deprecated
    @SuppressLint("LambdaLast")
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public DatabaseConfig(
            @kq3 Context context,
            @zv3 String name,
            @kq3 pn5.c openHelperFactory,
            @kq3 nx4.d migrationContainer,
            @zv3 List<nx4.b> migrations,
            boolean allowDestructiveMigrationOnDowngrade,
            @kq3 nx4.c journalMode,
            @kq3 Executor queryExecutor,
            @kq3 Executor transactionExecutor,
            boolean useAutoMultiInstanceInvalidation,
            boolean requireMigration,
            boolean preventDowngrade,
            @zv3 Set<Integer> migrationsNotRequiredFrom,
            @zv3 String copyFromAssetPath,
            @zv3 File copyFromFile,
            @zv3 Callable<InputStream> copyFromInputStream,
            @zv3 nx4.e prepackagedDatabaseCallback) {
        // Type converters and auto migrations are passed as null and become empty lists in the
        // full constructor.
        this(
                context,
                name,
                openHelperFactory,
                migrationContainer,
                migrations,
                allowDestructiveMigrationOnDowngrade,
                journalMode,
                queryExecutor,
                transactionExecutor,
                useAutoMultiInstanceInvalidation
                        ? new Intent(context, MultiInstanceInvalidationService.class) : null,
                requireMigration,
                preventDowngrade,
                migrationsNotRequiredFrom,
                copyFromAssetPath,
                copyFromFile,
                copyFromInputStream,
                prepackagedDatabaseCallback,
                null,
                null);
    }

    /**
     * Creates a database configuration with the given values.
     */
    @Deprecated
    @SuppressLint("LambdaLast")
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public DatabaseConfig(
            @kq3 Context context,
            @zv3 String name,
            @kq3 pn5.c openHelperFactory,
            @kq3 nx4.d migrationContainer,
            @zv3 List<nx4.b> migrations,
            boolean allowDestructiveMigrationOnDowngrade,
            @kq3 nx4.c journalMode,
            @kq3 Executor queryExecutor,
            @kq3 Executor transactionExecutor,
            boolean useAutoMultiInstanceInvalidation,
            boolean requireMigration,
            boolean preventDowngrade,
            @zv3 Set<Integer> migrationsNotRequiredFrom,
            @zv3 String copyFromAssetPath,
            @zv3 File copyFromFile,
            @zv3 Callable<InputStream> copyFromInputStream,
            @zv3 nx4.e prepackagedDatabaseCallback,
            @zv3 List<Object> typeConverters) {
        // Only auto migrations is null here, so autoMigrations ends up as an empty list.
        this(
                context,
                name,
                openHelperFactory,
                migrationContainer,
                migrations,
                allowDestructiveMigrationOnDowngrade,
                journalMode,
                queryExecutor,
                transactionExecutor,
                useAutoMultiInstanceInvalidation
                        ? new Intent(context, MultiInstanceInvalidationService.class) : null,
                requireMigration,
                preventDowngrade,
                migrationsNotRequiredFrom,
                copyFromAssetPath,
                copyFromFile,
                copyFromInputStream,
                prepackagedDatabaseCallback,
                typeConverters,
                null);
    }

    /**
     * Creates a database configuration with the given values; an intent for
     * {@link MultiInstanceInvalidationService} is made when useAutoMultiInstanceInvalidation is set.
     */
    @Deprecated
    @SuppressLint("LambdaLast")
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public DatabaseConfig(
            @kq3 Context context,
            @zv3 String name,
            @kq3 pn5.c openHelperFactory,
            @kq3 nx4.d migrationContainer,
            @zv3 List<nx4.b> migrations,
            boolean allowDestructiveMigrationOnDowngrade,
            @kq3 nx4.c journalMode,
            @kq3 Executor queryExecutor,
            @kq3 Executor transactionExecutor,
            boolean useAutoMultiInstanceInvalidation,
            boolean requireMigration,
            boolean preventDowngrade,
            @zv3 Set<Integer> migrationsNotRequiredFrom,
            @zv3 String copyFromAssetPath,
            @zv3 File copyFromFile,
            @zv3 Callable<InputStream> copyFromInputStream,
            @zv3 nx4.e prepackagedDatabaseCallback,
            @zv3 List<Object> typeConverters,
            @zv3 List<nl> autoMigrationSpecs) {
        // Same values as the full constructor except that the boolean becomes an intent; false
        // yields a null intent and so multiInstanceEnabled false.
        this(
                context,
                name,
                openHelperFactory,
                migrationContainer,
                migrations,
                allowDestructiveMigrationOnDowngrade,
                journalMode,
                queryExecutor,
                transactionExecutor,
                useAutoMultiInstanceInvalidation
                        ? new Intent(context, MultiInstanceInvalidationService.class) : null,
                requireMigration,
                preventDowngrade,
                migrationsNotRequiredFrom,
                copyFromAssetPath,
                copyFromFile,
                copyFromInputStream,
                prepackagedDatabaseCallback,
                typeConverters,
                autoMigrationSpecs);
    }

    /**
     * Creates a database configuration that uses queryExecutor for both executors.
     */
    @Deprecated
    @wv4(wv4.a.LIBRARY_GROUP_PREFIX)
    public DatabaseConfig(
            @kq3 Context context,
            @zv3 String name,
            @kq3 pn5.c openHelperFactory,
            @kq3 nx4.d migrationContainer,
            @zv3 List<nx4.b> migrations,
            boolean allowDestructiveMigrationOnDowngrade,
            nx4.c journalMode,
            @kq3 Executor queryExecutor,
            boolean requireMigration,
            @zv3 Set<Integer> migrationsNotRequiredFrom) {
        // queryExecutor fills both executor slots, the null intent disables multi-instance
        // invalidation, preventDowngrade is false so downgrades follow the same rule as upgrades,
        // and all copy sources are null.
        this(
                context,
                name,
                openHelperFactory,
                migrationContainer,
                migrations,
                allowDestructiveMigrationOnDowngrade,
                journalMode,
                queryExecutor,
                queryExecutor,
                null,
                requireMigration,
                false,
                migrationsNotRequiredFrom,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Returns false for a downgrade when preventDowngrade is set; otherwise true only if
     * migrationRequired is set and fromVersion is not in migrationNotRequiredFrom.
     */
    public boolean canMigrate(int fromVersion, int toVersion) {
        // The downgrade check runs first: with preventDowngrade set, canMigrate(5, 3) returns
        // false before migrationRequired is looked at; equal versions never count as a downgrade.
        if (fromVersion > toVersion) {
            if (preventDowngrade) {
                return false;
            }
        }

        // Example with migrationRequired true and migrationNotRequiredFrom {2}: canMigrate(2, 3)
        // is false and canMigrate(4, 5) is true; a downgrade with preventDowngrade false lands
        // here too.
        return migrationRequired && (migrationNotRequiredFrom == null
                || !migrationNotRequiredFrom.contains(fromVersion));
    }

    /**
     * Same as {@code canMigrate(version, version + 1)}.
     */
    @Deprecated
    public boolean canMigrateFrom(int version) {
        // For version Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE, so the call is handled
        // as a downgrade.
        return canMigrate(version, version + 1);
    }
}
