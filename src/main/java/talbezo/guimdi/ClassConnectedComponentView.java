package talbezo.guimdi;

import talbezo.project.JClassPoolData;

/**
 * Displays the connected components of class nodes, with inner classes folded into their outer
 * class if asked to.
 */
public class ClassConnectedComponentView extends PackageConnectedComponentView
{
    public ClassConnectedComponentView(final JClassPoolData pool, final boolean collapseInnerClasses)
    {
        super(collapseInnerClasses ? pool.getClassConnectedComponentsCollapsed() : pool.getClassConnectedComponents());
    }
}
