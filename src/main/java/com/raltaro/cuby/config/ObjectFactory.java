package com.raltaro.cuby.config;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.raltaro.cuby.config package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.raltaro.cuby.config
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CubyConfig }
     */
    public CubyConfig createCubyConfig() {
        // The XmlRegistry annotation lets a JAXBContext built from this package name find the
        // bound types through these create methods. A new bound type needs a create method here
        // unless another known class references it. Each method returns a fresh instance with null
        // or zero fields, and its lists are created lazily by their getters.
        return new CubyConfig();
    }

    /**
     * Create an instance of {@link InputConveyors }
     */
    public InputConveyors createInputConveyors() {
        return new InputConveyors();
    }

    /**
     * Create an instance of {@link InputConveyors.InputConveyor }
     */
    public InputConveyors.InputConveyor createInputConveyorsInputConveyor() {
        return new InputConveyors.InputConveyor();
    }

    /**
     * Create an instance of {@link FlowRackLocations }
     */
    public FlowRackLocations createFlowRackLocations() {
        return new FlowRackLocations();
    }

    /**
     * Create an instance of {@link BlockedLocations }
     */
    public BlockedLocations createBlockedLocations() {
        return new BlockedLocations();
    }

    /**
     * Create an instance of {@link LifterConfig }
     */
    public LifterConfig createLifterConfig() {
        return new LifterConfig();
    }

    /**
     * Create an instance of {@link AisleConfig }
     */
    public AisleConfig createAisleConfig() {
        return new AisleConfig();
    }

    /**
     * Create an instance of {@link MaintenanceUI }
     */
    public MaintenanceUI createMaintenanceUI() {
        return new MaintenanceUI();
    }

    /**
     * Create an instance of {@link CubyData }
     */
    public CubyData createCubyData() {
        return new CubyData();
    }

    /**
     * Create an instance of {@link ShuttlesData }
     */
    public ShuttlesData createShuttlesData() {
        return new ShuttlesData();
    }

    /**
     * Create an instance of {@link ErrorLocations }
     */
    public ErrorLocations createErrorLocations() {
        return new ErrorLocations();
    }

    /**
     * These methods cover the member types of CubyConfig, from shuttleDefaultKinematicParameters
     * through aisles, so a config can be assembled in code. Each call returns a new, empty
     * instance, like the documented methods.
     */
    public ShuttleDefaultKinematicParametersContainer createShuttleDefaultKinematicParametersContainer() {
        return new ShuttleDefaultKinematicParametersContainer();
    }

    public ShuttleLogBackupConfig createShuttleLogBackupConfig() {
        return new ShuttleLogBackupConfig();
    }

    public LighthouseConnectionConfig createLighthouseConnectionConfig() {
        return new LighthouseConnectionConfig();
    }

    public LighthouseConfig createLighthouseConfig() {
        return new LighthouseConfig();
    }

    public StatusTrackerConfig createStatusTrackerConfig() {
        return new StatusTrackerConfig();
    }

    public ConnectionsContainer createConnectionsContainer() {
        return new ConnectionsContainer();
    }

    public TuDimensionsContainer createTuDimensionsContainer() {
        return new TuDimensionsContainer();
    }

    public ArchiveContainer createArchiveContainer() {
        return new ArchiveContainer();
    }

    public CustomerData createCustomerData() {
        return new CustomerData();
    }

    /**
     * Nested types get method names built from the outer and inner class names, as in
     * createCubyConfigHealthStateRequestSchedule.
     */
    public CubyConfig.HealthStateRequestSchedule createCubyConfigHealthStateRequestSchedule() {
        return new CubyConfig.HealthStateRequestSchedule();
    }

    public CubyConfig.Aisles createCubyConfigAisles() {
        return new CubyConfig.Aisles();
    }

    /**
     * Create an instance of {@link Assignment }
     */
    public Assignment createAssignment() {
        return new Assignment();
    }

    /**
     * Create an instance of {@link ShuttleData }
     */
    public ShuttleData createShuttleData() {
        return new ShuttleData();
    }

    /**
     * Create an instance of {@link ErrorLocation }
     */
    public ErrorLocation createErrorLocation() {
        return new ErrorLocation();
    }

    /**
     * Create an instance of {@link LevelRange }
     */
    public LevelRange createLevelRange() {
        return new LevelRange();
    }

    /**
     * Create an instance of {@link UserContainer }
     */
    public UserContainer createUserContainer() {
        return new UserContainer();
    }

    /**
     * Create an instance of {@link Connection }
     */
    public Connection createConnection() {
        return new Connection();
    }

    /**
     * Create an instance of {@link InOutput }
     */
    public InOutput createInOutput() {
        return new InOutput();
    }

    /**
     * Create an instance of {@link InputConveyors.InputConveyor.Connections }
     */
    public InputConveyors.InputConveyor.Connections createInputConveyorsInputConveyorConnections() {
        // With two levels of nesting the name joins all three classes: InputConveyors,
        // InputConveyor and Connections.
        return new InputConveyors.InputConveyor.Connections();
    }

    /**
     * Create an instance of {@link InputConveyors.InputConveyor.Location }
     */
    public InputConveyors.InputConveyor.Location createInputConveyorsInputConveyorLocation() {
        return new InputConveyors.InputConveyor.Location();
    }

    /**
     * Create an instance of {@link FlowRackLocations.Location }
     */
    public FlowRackLocations.Location createFlowRackLocationsLocation() {
        // Three nested classes share the simple name Location, in InputConveyors.InputConveyor,
        // FlowRackLocations and BlockedLocations. The outer class names in each method name keep
        // them apart.
        return new FlowRackLocations.Location();
    }

    /**
     * Create an instance of {@link BlockedLocations.Location }
     */
    public BlockedLocations.Location createBlockedLocationsLocation() {
        return new BlockedLocations.Location();
    }

    /**
     * Create an instance of {@link LifterConfig.Inputs }
     */
    public LifterConfig.Inputs createLifterConfigInputs() {
        return new LifterConfig.Inputs();
    }

    /**
     * Create an instance of {@link LifterConfig.Outputs }
     */
    public LifterConfig.Outputs createLifterConfigOutputs() {
        return new LifterConfig.Outputs();
    }

    /**
     * Create an instance of {@link AisleConfig.Lifters }
     */
    public AisleConfig.Lifters createAisleConfigLifters() {
        return new AisleConfig.Lifters();
    }

    /**
     * Create an instance of {@link AisleConfig.MaintenanceAccess }
     */
    public AisleConfig.MaintenanceAccess createAisleConfigMaintenanceAccess() {
        return new AisleConfig.MaintenanceAccess();
    }

    /**
     * Create an instance of {@link AisleConfig.AdditionalDoubleCycleExcludes }
     */
    public AisleConfig.AdditionalDoubleCycleExcludes createAisleConfigAdditionalDoubleCycleExcludes() {
        return new AisleConfig.AdditionalDoubleCycleExcludes();
    }

    /**
     * Create an instance of {@link AisleConfig.ShuttlelessLevels }
     */
    public AisleConfig.ShuttlelessLevels createAisleConfigShuttlelessLevels() {
        return new AisleConfig.ShuttlelessLevels();
    }

    /**
     * Create an instance of {@link MaintenanceUI.Users }
     */
    public MaintenanceUI.Users createMaintenanceUIUsers() {
        return new MaintenanceUI.Users();
    }

}
