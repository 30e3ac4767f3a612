/*
 * Checks a loaded CubyConfig for missing or out-of-range settings and collects readable findings
 * instead of throwing. validateCubyConfig runs four independent checks in a fixed order
 * (persistence file, maintenance interface, connections, aisles), and each appends to one shared
 * ValidationSummary. The aisle check also walks each aisle's lifters, their inputs and outputs,
 * and its maintenance access levels, then compares all used connection ids with the configured
 * ones. Every message starts with the XML element name it concerns. A missing maintenance,
 * connections or aisles section is skipped without a message.
 */
package com.raltaro.cuby.validator;

import com.google.common.collect.Sets;
import com.raltaro.cuby.config.AisleConfig;
import com.raltaro.cuby.config.Connection;
import com.raltaro.cuby.config.ConnectionsContainer;
import com.raltaro.cuby.config.CubyConfig;
import com.raltaro.cuby.config.InOutput;
import com.raltaro.cuby.config.LifterConfig;
import com.raltaro.cuby.config.MaintenanceUI;
import com.raltaro.cuby.config.UserContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class CubyConfigValidator {
    // XML element names used as message prefixes
    private static final String PERSISTENCE_FILE_ELEMENT_NAME = "persistenceFile";
    private static final String MAINTENANCE_INTERFACE_ELEMENT_NAME = "maintenanceInterface";
    private static final String CONNECTIONS_ELEMENT_NAME = "connections";
    private static final String AISLES_ELEMENT_NAME = "aisles";
    private static final String MAINTENANCE_ACCESS_ELEMENT_NAME = "MaintenanceAccess";

    // some meaningful numeric restrictions
    private static final int AISLE_MIN_LEVEL_RESTRICTION = 1;
    /**
     * Levels must lie in 1..48 inclusive; the same bounds apply to aisle levels, lifter
     * input/output levels and maintenance access levels.
     */
    private static final int AISLE_MAX_LEVEL_RESTRICTION = 48;
    private static final int AISLE_MIN_X_RESTRICTION = 1;
    /**
     * An int equal to 0 is treated as "not set", so ids, ports and connection ids of 0 are always
     * reported as missing.
     */
    private static final int INT_UNINITIALIZED_DEFAULT_VALUE= 0;

    // Other constants
    private static final int SIDE_ONE = 1;
    private static final int SIDE_TWO = 2;


    /**
     * Builds a new summary on each call; all checks run even after errors, so one summary can list
     * many problems. When hasCubyDataConnector is true, the persistence file is not checked at
     * all.
     */
    public static ValidationSummary validateCubyConfig(CubyConfig cubyConfig, boolean hasCubyDataConnector) {
        ValidationSummary validationSummary = new ValidationSummary();

        checkPersistenceFile(cubyConfig, validationSummary, hasCubyDataConnector);
        checkMaintenanceInterface(cubyConfig, validationSummary);
        checkConnections(cubyConfig, validationSummary);
        checkAisles(cubyConfig, validationSummary);

        return validationSummary;
    }

    /**
     * Severity escalates: an unset, empty or nonexistent path only warns, while an existing file
     * without read or write permission is an error. Both permission errors can be reported for the
     * same file.
     */
    private static void checkPersistenceFile(CubyConfig cubyConfig, ValidationSummary validationSummary, boolean hasCubyDataConnector) {
        if (hasCubyDataConnector) {
            return;
        } else {
            String persistenceFilePath = cubyConfig.getPersistenceFile();
            if (persistenceFilePath == null) {
                validationSummary.warnings.add(PERSISTENCE_FILE_ELEMENT_NAME + ": element is not set");
                return;
            }
            if (persistenceFilePath.isEmpty()) {
                validationSummary.warnings.add(PERSISTENCE_FILE_ELEMENT_NAME + ": element is empty");
                return;
            }
            File persistenceFile = new File(persistenceFilePath);
            // isFile is also false for a directory, so a directory path gets the "couldn't find
            // file" warning.
            if (!persistenceFile.isFile()) {
                validationSummary.warnings.add(PERSISTENCE_FILE_ELEMENT_NAME + ": couldn't find file " + persistenceFilePath);
                return;
            }
            if (!persistenceFile.canRead()) {
                validationSummary.errors.add(PERSISTENCE_FILE_ELEMENT_NAME + ": no read permission for file " + persistenceFilePath);
            }
            if (!persistenceFile.canWrite()) {
                validationSummary.errors.add(PERSISTENCE_FILE_ELEMENT_NAME + ": no write permission for file " + persistenceFilePath);
            }
        }
    }

    /**
     * Only an enabled maintenance interface is checked; an absent or disabled one produces
     * nothing.
     */
    private static void checkMaintenanceInterface(CubyConfig cubyConfig, ValidationSummary validationSummary) {
        MaintenanceUI maintenanceUI = cubyConfig.getMaintenanceInterface();
        if (maintenanceUI == null) {
            return;
        }
        if (!maintenanceUI.isEnabled()) {
            return;
        }
        if (maintenanceUI.getPort() == INT_UNINITIALIZED_DEFAULT_VALUE) {
            validationSummary.errors.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": port not set or empty");
        }

        // A port error doesn't stop the method, so user checks still run after it.
        MaintenanceUI.Users userContainer = maintenanceUI.getUsers();
        if (userContainer == null) {
            validationSummary.warnings.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": user container not set");
            return;
        }
        if (userContainer.getUser().isEmpty()) {
            validationSummary.warnings.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": user container is empty");
            return;
        }

        for (UserContainer user : userContainer.getUser()) {
            if (user.getName() == null) {
                validationSummary.errors.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": name of user '" + user.getName() + "' not set");
            } else if (user.getName().isBlank()) {
                validationSummary.errors.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": name of user '" +
                        user.getName() + "' must not be empty");
            }
            // A user needs at least one non-blank credential. If only one of pwd and pwdSha256 is
            // set, that one must be non-blank; if both are set, an error arises only when both are
            // blank. Example: pwd "" with pwdSha256 "abc" passes, and pwd null with pwdSha256 " "
            // gives the sha256 error.
            if (user.getPwd() == null && user.getPwdSha256() == null) {
                validationSummary.errors.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": password of user '" + user.getName() + "' not set");
            }
            else if (user.getPwdSha256() == null) {
                if (user.getPwd().isBlank()) {
                    validationSummary.errors.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": password of user '" + user.getName() + "' must not be blank");
                }
            }else if(user.getPwd() == null){
                if(user.getPwdSha256().isBlank()){
                    validationSummary.errors.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": sha256 hashed password of user '" + user.getName() + "' must not be blank");
                }
            }else if(user.getPwd().isBlank() && user.getPwdSha256().isBlank()) {
                validationSummary.errors.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": either password or sha256 hashed password of " +
                        "user '" + user.getName() + "' must not be blank");
            }
            // Role is checked independently, so one user can collect name, password and role
            // errors together.
            if (user.getRole() == null) {
                validationSummary.errors.add(MAINTENANCE_INTERFACE_ELEMENT_NAME + ": role for user '" + user.getName() + "' not set");
            }
        }
    }

    /**
     * An empty connection list only warns; otherwise each connection is checked field by field and
     * every problem is reported, not just the first.
     */
    private static void checkConnections(CubyConfig cubyConfig, ValidationSummary validationSummary) {
        ConnectionsContainer connectionsContainer = cubyConfig.getConnections();
        if (connectionsContainer == null) {
            return;
        }
        if (connectionsContainer.getConnection().isEmpty()) {
            validationSummary.warnings.add(CONNECTIONS_ELEMENT_NAME + ": connections container is empty");
            return;
        }

        for (Connection connection : connectionsContainer.getConnection()) {
            // A connection with id 0 still shows up as '0' in the later messages for its address
            // and ports.
            if (connection.getId() == INT_UNINITIALIZED_DEFAULT_VALUE) {
                validationSummary.errors.add(CONNECTIONS_ELEMENT_NAME + ": id of connection is not set or empty");
            }
            if (connection.getAddress() == null) {
                validationSummary.errors.add(CONNECTIONS_ELEMENT_NAME + ": address of connection '" + connection.getId() + "' is not set");
            } else if (connection.getAddress().isEmpty()) {
                validationSummary.errors.add(CONNECTIONS_ELEMENT_NAME + ": address of connection '" + connection.getId() + "' must not be empty");
            }
            if (connection.getOutPort() == INT_UNINITIALIZED_DEFAULT_VALUE) {
                validationSummary.errors.add(CONNECTIONS_ELEMENT_NAME + ": out-port of connection '" + connection.getId() + "' is not set or empty");
            }
            if (connection.getInPort() == INT_UNINITIALIZED_DEFAULT_VALUE) {
                validationSummary.errors.add(CONNECTIONS_ELEMENT_NAME + ": in-port of connection '" + connection.getId() + "' is not set or empty");
            }
        }
    }

    private static void checkAisles(CubyConfig cubyConfig, ValidationSummary validationSummary) {
        CubyConfig.Aisles aisles = cubyConfig.getAisles();
        if (aisles == null) {
            return;
        }
        // Unlike connections, an empty aisle list is an error, and it stops all further aisle
        // checks, including the connection-id cross-check.
        if (aisles.getAisle().isEmpty()) {
            validationSummary.errors.add(AISLES_ELEMENT_NAME + ": element needs at least one aisle");
            return;
        }

        // Schematic ids are optional: blank ones are ignored, and each repeat of a non-blank id
        // across aisles is reported. Example: ids A, A, A give two errors.
        Set<String> processedSchematicAisleIds = new HashSet<>();
        for (AisleConfig aisle : aisles.getAisle()) {
            if (aisle.getId() == INT_UNINITIALIZED_DEFAULT_VALUE) {
                validationSummary.errors.add(AISLES_ELEMENT_NAME + ": id of aisle is not set or empty");
            }
            if (aisle.getConnectionId() == INT_UNINITIALIZED_DEFAULT_VALUE) {
                validationSummary.errors.add(AISLES_ELEMENT_NAME + ": connection id of aisle '" + aisle.getId() + "' is not set or empty");
            }
            if (aisle.getLevels() < AISLE_MIN_LEVEL_RESTRICTION || aisle.getLevels() > AISLE_MAX_LEVEL_RESTRICTION) {
                validationSummary.errors.add(AISLES_ELEMENT_NAME + ": levels of aisle '" + aisle.getId() + "' not set or out of min [1] and max [48] range - Value set: " + aisle.getLevels());
            }
            if (aisle.getMaxX() < AISLE_MIN_X_RESTRICTION) {
                validationSummary.errors.add(AISLES_ELEMENT_NAME + ": max x of aisle '" + aisle.getId() + "' not set or out of min [1] range - Value set: " + aisle.getMaxX());
            }

            String schematicId = aisle.getSchematicId();
            if (StringUtils.isNotBlank(schematicId)) {
                if (processedSchematicAisleIds.contains(schematicId)) {
                    validationSummary.errors.add(AISLES_ELEMENT_NAME + ": schematic id of aisle " + schematicId + " was already used");
                }
                processedSchematicAisleIds.add(schematicId);
            }

            // Lifter and maintenance-access checks run for every aisle, even when the aisle's own
            // fields already failed.
            checkAisleConfigLifters(aisle, validationSummary);
            checkAisleConfigMaintenanceAccess(aisle, validationSummary);
        }

        // check if all used connection ids were defined in connections of cubyConfig
        final Set<Integer> connectionIds;
        if (cubyConfig.getConnections() != null) {
            // If no connections section exists, this set stays empty, so every non-zero connection
            // id used by an aisle or lifter is reported as unconfigured.
            connectionIds = cubyConfig.getConnections().getConnection().stream().map(Connection::getId).collect(Collectors.toSet());
        } else {
            connectionIds = new HashSet<>();
        }
        Set<Integer> allUsedConnectionsIds = aisles.getAisle()
                .stream()
                .map(CubyConfigValidator::getConnectionIdsUsedInAisle)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
        // 0 means "not set" and is already covered by per-aisle checks, so it is removed and never
        // listed as an unconfigured id.
        allUsedConnectionsIds.remove(INT_UNINITIALIZED_DEFAULT_VALUE);
        // Example: aisles and lifters use {3, 5} and connections define {3, 4}; the difference is
        // {5}. A configured but unused id such as 4 is not an error.
        Sets.SetView<Integer> notSpecifiedConnectionIds = Sets.difference(allUsedConnectionsIds, connectionIds);
        if (!notSpecifiedConnectionIds.isEmpty()) {
            validationSummary.errors.add(AISLES_ELEMENT_NAME + ": following used connection IDs are not configured: " + notSpecifiedConnectionIds);
        }
    }

    /**
     * Always adds the aisle's own id, which may be 0, and adds each lifter's id unless it is null.
     */
    private static Set<Integer> getConnectionIdsUsedInAisle(AisleConfig config) {
        Set<Integer> result = new HashSet<>();
        result.add(config.getConnectionId());
        if (config.getLifters() != null) {
            result.addAll(config.getLifters().getLift().stream().map(LifterConfig::getConnectionId).filter(Objects::nonNull).collect(Collectors.toSet()));
        }
        return result;
    }

    /**
     * A missing or empty lifter list is an error and skips the per-lifter checks for that aisle.
     */
    private static void checkAisleConfigLifters(AisleConfig aisle, ValidationSummary validationSummary) {
        AisleConfig.Lifters liftersContainer = aisle.getLifters();
        if (liftersContainer == null) {
            validationSummary.errors.add(AISLES_ELEMENT_NAME + ": lifters of aisle '" + aisle.getId() + "' is not set");
            return;
        }

        if (liftersContainer.getLift().isEmpty()) {
            validationSummary.errors.add(AISLES_ELEMENT_NAME + ": lifters of aisle '" + aisle.getId() + "' needs at least one lift");
            return;
        }

        Set<String> processedSchematicLifterIds = new HashSet<>();
        for (LifterConfig lifter : liftersContainer.getLift()) {
            if (lifter.getId() == INT_UNINITIALIZED_DEFAULT_VALUE) {
                validationSummary.errors.add(AISLES_ELEMENT_NAME + ": id is not set for lifter of aisle '" + aisle.getId() + "'");
            }
            if (lifter.getSide() != SIDE_ONE && lifter.getSide() != SIDE_TWO) {
                validationSummary.errors.add(AISLES_ELEMENT_NAME + ": side is not set correctly for lifter '" + lifter.getId() +
                        " of aisle '" + aisle.getId() + "'' - Allowed value is 1 or 2 - Value set: " + lifter.getSide());
            }
            // Both x values must be at least 1, whichever side the lifter itself is on.
            if (lifter.getXOfSide1() < AISLE_MIN_X_RESTRICTION) {
                validationSummary.errors.add(AISLES_ELEMENT_NAME + ": x of side 1 is either not set or has invalid value for lifter '" + lifter.getId() +
                        " of aisle '" + aisle.getId() + "'' - Value set: " + lifter.getXOfSide1());
            }
            if (lifter.getXOfSide2() < AISLE_MIN_X_RESTRICTION) {
                validationSummary.errors.add(AISLES_ELEMENT_NAME + ": x of side 2 is either not set or has invalid value for lifter '" + lifter.getId() +
                        " of aisle '" + aisle.getId() + "'' - Value set: " + lifter.getXOfSide2());
            }
            // Input and output containers are optional, but a container that is present must hold
            // at least one entry.
            if (lifter.getInputs() != null) {
                checkAisleConfigLiftersInOutputs(lifter.getInputs().getInput(), true, validationSummary, lifter.getId(), aisle.getId());
            }
            if (lifter.getOutputs() != null) {
                checkAisleConfigLiftersInOutputs(lifter.getOutputs().getOutput(), false, validationSummary, lifter.getId(), aisle.getId());
            }

            // The id set is built anew for each aisle, so repeats are caught only within one
            // aisle; the same lifter schematic id in two aisles passes.
            String schematicId = lifter.getSchematicId();
            if (StringUtils.isNotBlank(schematicId)) {
                if (processedSchematicLifterIds.contains(schematicId)) {
                    validationSummary.errors.add(AISLES_ELEMENT_NAME + ": schematic id of lifter " + schematicId + " was already used");
                }
                processedSchematicLifterIds.add(schematicId);
            }
        }
    }

    /**
     * isInputs only selects the word used in messages. Both lists get the same level-range and
     * side checks, and every bad entry is reported.
     */
    private static void checkAisleConfigLiftersInOutputs(List<InOutput> inOutputList, boolean isInputs, ValidationSummary validationSummary, int lifterID, int aisleID) {
        String inOutputString = isInputs ? "inputs" : "outputs";
        if (inOutputList.isEmpty()) {
            validationSummary.errors.add(AISLES_ELEMENT_NAME + ": " + inOutputString + " for lifter '" + lifterID + "' of aisle '" +
                    aisleID + "' can't be empty");
        } else {
            for (InOutput inOutput : inOutputList) {
                if (inOutput.getLevel() < AISLE_MIN_LEVEL_RESTRICTION || inOutput.getLevel() > AISLE_MAX_LEVEL_RESTRICTION) {
                    validationSummary.errors.add(AISLES_ELEMENT_NAME + ": " + inOutputString + "-level for lifter '" +
                            lifterID + "' of aisle '" + aisleID + "' has invalid value - Value set: " + inOutput.getLevel());
                }
                if (inOutput.getSide() != SIDE_ONE && inOutput.getSide() != SIDE_TWO) {
                    validationSummary.errors.add(AISLES_ELEMENT_NAME + ": " + inOutputString + "-side for lifter '" +
                            lifterID + "' of aisle '" + aisleID + "' has invalid value - Allowed value is 1 or 2 - Value set: " + inOutput.getSide());
                }
            }
        }
    }

    /**
     * Access levels must be present, each within 1..48, and strictly increasing in list order.
     */
    private static void checkAisleConfigMaintenanceAccess(AisleConfig aisleConfig, ValidationSummary validationSummary) {
        AisleConfig.MaintenanceAccess maintenanceAccess = aisleConfig.getMaintenanceAccess();
        if (maintenanceAccess == null) {
            validationSummary.errors.add(MAINTENANCE_ACCESS_ELEMENT_NAME + ": is not set in aisle '" + aisleConfig.getId() + "'");
            return;
        }
        if (maintenanceAccess.getLevel().isEmpty()) {
            validationSummary.errors.add(MAINTENANCE_ACCESS_ELEMENT_NAME + ": must not be empty in aisle '" + aisleConfig.getId() + "'");
            return;
        }

        // 0 marks "no previous level yet", so the first entry is never compared. Example: 2, 5, 5,
        // 3 reports the second 5 (equal to 5) and 3 (below 5). previousLevel is updated even after
        // a failure, so each entry is compared with its direct predecessor.
        int previousLevel = 0;
        for (int level : maintenanceAccess.getLevel()) {
            if (level < AISLE_MIN_LEVEL_RESTRICTION || level > AISLE_MAX_LEVEL_RESTRICTION) {
                validationSummary.errors.add(MAINTENANCE_ACCESS_ELEMENT_NAME + ": level has invalid value in aisle '" + aisleConfig.getId() + "' - Value set: " + level);
            }
            if (level <= previousLevel && previousLevel != 0) {
                validationSummary.errors.add(MAINTENANCE_ACCESS_ELEMENT_NAME + ": level can't be smaller or equal the previous access level in aisle '" + aisleConfig.getId() + "' " + "Value set: " + level + " - Previous value: " + previousLevel);
            }
            previousLevel = level;
        }
    }

    /**
     * Mutable holder shared by all checks, which append to the public lists directly. An empty
     * errors list means no error was found, whatever the warnings say.
     */
    public static class ValidationSummary {
        public List<String> errors = new ArrayList<>();
        public List<String> warnings = new ArrayList<>();
    }
}
