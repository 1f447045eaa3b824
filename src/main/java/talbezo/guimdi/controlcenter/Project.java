/*
 * Keeps one project's settings (name, inner-class collapsing flag, classpath entries and root
 * class ids), builds fresh metric collections over given pool data, and saves or loads the
 * settings as a properties file. Every mutator is package-private and ends by calling
 * notifyListeners, so the control-center panels registered through addProjectChangedListener
 * redraw after each change. Persistence flattens each list into a count key plus indexed keys,
 * which fromProperties reads back after clearing the lists. clone copies the settings but not the
 * listeners.
 */
package talbezo.guimdi.controlcenter;

import talbezo.metric.cls.ClassFanIn;
import talbezo.metric.cls.ClassFanOut;
import talbezo.metric.cls.ClassNumMethods;
import talbezo.metric.method.MethodCyclometricComplexity;
import talbezo.metric.method.MethodFanIn;
import talbezo.metric.method.MethodFanOut;
import talbezo.metric.pkg.PackageAbstractness;
import talbezo.metric.pkg.PackageCohesion;
import talbezo.metric.pkg.PackageDistanceFromNormal;
import talbezo.metric.pkg.PackageFanIn;
import talbezo.metric.pkg.PackageFanOut;
import talbezo.metric.pkg.PackageInstability;
import talbezo.metric.pkg.PackageInterfacePercent;
import talbezo.metric.pkg.PackageInternalReferencedPercent;
import talbezo.metric.pkg.PackageLeastStableFoundation;
import talbezo.metric.pkg.PackageNumClasses;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.util.ReallyCloneable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;

public class Project implements ReallyCloneable {

  /**
   * Classpath and RootClasses serve both as the key holding the entry count and as the prefix of
   * the indexed entry keys.
   */
  private static final String PROP_NAME = "Name";
  private static final String PROP_COLLAPSE = "CollapseInnerClasses";
  private static final String PROP_CLASSPATH = "Classpath";
  private static final String PROP_ROOTCLASSES = "RootClasses";
  
  /** Default name of projects. */
  public static final String DEFAULT_NAME = "unnamed";
  
  /**
   * Starts at DEFAULT_NAME, so getName has a non-empty value before any setName call.
   */
  private String _name = DEFAULT_NAME;
  
  private boolean _collapseInnerClasses = false;
  
  /**
   * Holds JClassId values; addRootClass keeps them unique through contains, that is through
   * JClassId equality.
   */
  private final Collection _rootClasses = new ArrayList();
  
  /**
   * Classpath entries as strings in insertion order, kept unique by addToClassPath.
   */
  private final Collection _classPath = new ArrayList();

  /** Listeners that want to be noticed on project changes. */
  private final Collection _listeners = new ArrayList();
  
  /**
   * Creates all supported <code>PackageMetric</code>s over the given pooldata.
   * @return Never null.
   */
  public Collection getPackageMetrics(final JClassPoolData pooldata) {
    // Each call creates new metric instances bound to pooldata; the unmodifiable view keeps
    // callers from adding, and iteration follows the order of the add calls.
    final Collection metrics = new ArrayList();
    
    metrics.add(new PackageNumClasses(pooldata));
    metrics.add(new PackageFanIn(pooldata));
    metrics.add(new PackageFanOut(pooldata));
    metrics.add(new PackageInstability(pooldata));
    metrics.add(new PackageAbstractness(pooldata));
    metrics.add(new PackageDistanceFromNormal(pooldata));
    metrics.add(new PackageLeastStableFoundation(pooldata));
    metrics.add(new PackageCohesion(pooldata));
    metrics.add(new PackageInterfacePercent(pooldata));
    metrics.add(new PackageInternalReferencedPercent(pooldata));
    
    return Collections.unmodifiableCollection(metrics);
  }
  
  /**
   * Creates all supported <code>ClassMetric</code>s over the given pooldata.
   * @return Never null.
   */
  public Collection getClassMetrics(final JClassPoolData pooldata) {
    final Collection metrics = new ArrayList();
    
    metrics.add(new ClassNumMethods(pooldata));
    metrics.add(new ClassFanIn(pooldata));
    metrics.add(new ClassFanOut(pooldata));
    
    return Collections.unmodifiableCollection(metrics);
  }
  
  /**
   * Creates all supported <code>MethodMetric</code>s over the given pooldata.
   * @return Never null.
   */
  public Collection getMethodMetrics(final JClassPoolData pooldata) {
    final Collection metrics = new ArrayList();
    
    metrics.add(new MethodCyclometricComplexity(pooldata));
    metrics.add(new MethodFanIn(pooldata));
    metrics.add(new MethodFanOut(pooldata));
    
    return Collections.unmodifiableCollection(metrics);
  }
  
  /** @return Name of this project. Never null or empty. */
  public String getName() {
    return _name;
  }
  
  /**
   * Sets the project name.
   * @param name Name of project. Must not be null or empty.
   */
  void setName(final String name) {
    // SettingsPanel turns an empty text field into " " because of this check.
    if (name == null || name.length() == 0) {
      throw new IllegalArgumentException("project name must not be empty");
    }
    _name = name;
    notifyListeners();
  }

  /**
   * @return <code>true</code> if inner classes should not be regarded as
   *   distinct classes.
   */
  public boolean getCollapseInnerClasses() {
    return _collapseInnerClasses;
  }
  
  /**
   * Sets the whether inner classes should not be regarded as
   * distinct classes.
   */
  void setCollapseInnerClasses(final boolean collapseInnerClasses) {
    _collapseInnerClasses = collapseInnerClasses;
    notifyListeners();
  }
  
  /**
   * Returns a new array each call, so changing it leaves the project untouched.
   */
  public String[] getClassPath() {
    return (String[])_classPath
      .toArray(new String[_classPath.size()]);
  }
  
  void addToClassPath(final String classPathEntry) {
    // A duplicate entry is ignored, but listeners are still notified.
    if (!_classPath.contains(classPathEntry)) {
      _classPath.add(classPathEntry);
    }
    notifyListeners();
  }
  
  void removeFromClassPath(final String classPathEntry) {
    // Removes the first equal entry; listeners are notified even if nothing was removed.
    _classPath.remove(classPathEntry);
    notifyListeners();
  }
  
  void addRootClass(final JClassId rootClass) {
    if (!_rootClasses.contains(rootClass)) {
      _rootClasses.add(rootClass);
    }
    notifyListeners();
  }
  
  void removeRootClass(final JClassId rootClass) {
    _rootClasses.remove(rootClass);
    notifyListeners();
  }
  
  public JClassId[] getRootClasses() {
    return (JClassId[])_rootClasses
      .toArray(new JClassId[_rootClasses.size()]);
  }
  
  /**
   * Example: classpath entries "a.jar" and "lib" give Classpath=2, Classpath0=a.jar,
   * Classpath1=lib; root classes are written by full name the same way.
   */
  Properties asProperties() {
    final Properties result = new Properties();
    result.setProperty(PROP_NAME, getName());
    
    result.setProperty(PROP_COLLAPSE, stringFromBool(_collapseInnerClasses));
    
    result.setProperty(PROP_CLASSPATH, "" + getClassPath().length);
    for (int i = 0; i < getClassPath().length; i++) {
      result.setProperty(PROP_CLASSPATH + i, getClassPath()[i]);
    }
    result.setProperty(PROP_ROOTCLASSES, "" + getRootClasses().length);
    for (int i = 0; i < getRootClasses().length; i++) {
      result.setProperty(PROP_ROOTCLASSES + i, getRootClasses()[i].getFullName());
    }
    
    return result;
  }
  
  /**
   * The lists are cleared first so loaded settings replace rather than merge; each setter and add
   * call notifies listeners, so one load fires once per entry. A missing count means zero entries,
   * a non-numeric count makes Integer.parseInt throw NumberFormatException, and an empty Name
   * value makes setName throw IllegalArgumentException.
   */
  void fromProperties(final Properties properties) {
    _rootClasses.clear();
    _classPath.clear();
    
    setName(properties.getProperty(PROP_NAME, DEFAULT_NAME));

    setCollapseInnerClasses(boolFromString(properties.getProperty(PROP_COLLAPSE, "false")));
    
    final int nClassPathElements = Integer.parseInt(properties.getProperty(PROP_CLASSPATH, "0"));
    for (int i = 0; i < nClassPathElements; i++) {
      addToClassPath(properties.getProperty(PROP_CLASSPATH + i));
    }
    final int nRootClasses = Integer.parseInt(properties.getProperty(PROP_ROOTCLASSES, "0"));
    for (int i = 0; i < nRootClasses; i++) {
      addRootClass(new JClassId(properties.getProperty(PROP_ROOTCLASSES + i)));
    }
  }
  
  /**
   * Only the exact text "true" gives true; "TRUE", a missing value or anything else gives false.
   */
  private boolean boolFromString(final String s) {
    return stringFromBool(true).equals(s);
  }
  
  /**
   * Yields "true" or "false", the counterpart read by boolFromString.
   */
  private String stringFromBool(final boolean b) {
    return b + "";
  }

  /**
   * Saves the project settings to a file.
   * @param projectFile Path and name of the file.
   */
  void save(final File projectFile) throws IOException {
    // Overwrites any existing file; the stream is closed in the finally block even if store fails.
    final FileOutputStream fos = new FileOutputStream(projectFile);
    try {
      asProperties().store(fos, "TalbeZo Project File");
    } finally {
      fos.close();
    }
  }
  
  /**
   * Loads the project settings from a file.
   * @param projectFile Path and name of the file.
   */
  void load(final File projectFile) throws IOException {
    FileInputStream fis = new FileInputStream(projectFile);
    try {
      final Properties p = new Properties();
      p.load(fis);
      fromProperties(p);
    } finally {
      fis.close();
    }
    // Reached only when reading succeeded, giving one more notification after those fired inside
    // fromProperties.
    notifyListeners();
  }
  
  /**
   * @see ReallyCloneable#clone()
   */
  public Object clone() {
    // The new project has no listeners, so changes to the clone do not reach panels watching this
    // one; the lists are new, but the JClassId objects in them are shared.
    final Project result = new Project();
    result._name = _name;
    result._collapseInnerClasses = _collapseInnerClasses;
    result._classPath.clear();
    result._classPath.addAll(_classPath);
    result._rootClasses.clear();
    result._rootClasses.addAll(_rootClasses);
    return result;
  }
  
  /**
   * Adds the given listener to project-changed listeners. On every modification
   * to this project the listener is notified.
   */
  void addProjectChangedListener(final ProjectChangedListener listener) {
    // No duplicate check: a listener added twice is called twice per change.
    _listeners.add(listener);
  }
  
  /**
   * Notifies listeners of changes to this project.
   */
  private void notifyListeners() {
    // Listeners run synchronously on the caller's thread, in registration order.
    for (final Iterator it = _listeners.iterator(); it.hasNext();) {
      final ProjectChangedListener listener = (ProjectChangedListener)it.next();
      listener.projectChanged();
    }
  }
}
