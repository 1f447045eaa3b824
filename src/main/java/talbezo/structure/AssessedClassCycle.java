/*
 * Classifies one detected cycle of class ids: creating it normalizes the given path in place, then
 * checks once whether every class in the cycle belongs to the same outer class, and the getters
 * report that cached result.
 */
package talbezo.structure;

import talbezo.project.JClassId;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Interprets a detected <code>CycleCheckerPath</code>.
 */
public class AssessedClassCycle {
    public static final String REVISION_ID = "$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/structure/AssessedClassCycle.java,v 1.1 2002/06/18 11:10:59 Administrator Exp $";

    private final CycleCheckerPath _cycle;
    private final boolean _onlyClassWithInner;
    private static final char _innerClassSeparator = '$';


    private AssessedClassCycle(CycleCheckerPath p) {
        _cycle = p;
        p.normalize();
        _onlyClassWithInner = calcIsClassWithInner();
    }

    public static AssessedClassCycle create(CycleCheckerPath p) {
        return new AssessedClassCycle(p);
    }

    /**
     * Cuts each full name at its first '$' (only when that '$' is not the first character) and
     * counts the distinct outer names; e.g. [a.B, a.B$C] gives the set {a.B}, of size 1, so the
     * result is true.
     */
    private boolean calcIsClassWithInner() {
        Set outerClasses = new HashSet();
        for (Iterator iterator = _cycle.getElements().iterator(); iterator.hasNext();) {
            JClassId element = (JClassId) iterator.next();
            String name = element.getFullName();
            if (name.indexOf(_innerClassSeparator) > 0) {
                name = name.substring(0, name.indexOf(_innerClassSeparator));
            }
            outerClasses.add(name);
        }
        return outerClasses.size() == 1;
    }

    public CycleCheckerPath getCycle() {
        return _cycle;
    }

    public boolean isClassWithInner() {
        return _onlyClassWithInner;
    }

    /**
     * With [a.B, a.B$C] this is true; three members of one outer class give length 3, so it is
     * false.
     */
    public boolean isClassWithSingleInner() {
        return _onlyClassWithInner && _cycle.getLength() == 2;
    }
}
